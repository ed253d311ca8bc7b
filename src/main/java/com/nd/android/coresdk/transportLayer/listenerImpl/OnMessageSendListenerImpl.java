/*
 * Receives send outcomes from the transport layer and applies them to local messages. Success
 * first copies the server's message id and time onto the message. Every outcome then goes through
 * onMessageSendResult with its status value: 3 on success, 2 on failure, 4 when forbidden. That
 * method sets the status and hands the message with its conversation to
 * IMSDKMessageUtils.setStatusAndNotify. Messages that are not IMMessage, or that carry a CNF body,
 * are left untouched.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.BaseCNFBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(OnMessageSendListener.class)
public class OnMessageSendListenerImpl implements OnMessageSendListener {

    public OnMessageSendListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 消息发送成功入口
     *
     * @param pMessage 发送的消息对象
     * @param pServerMsgId 成功后，服务端返回的消息ID
     */
    @Override
    public void onSuccess(@NonNull ISendMessage pMessage, long pServerMsgId, long pServerTime) {
        // Only an IMMessage receives the server id and time. Other ISendMessage types still reach
        // onMessageSendResult, which ignores them.
        if(pMessage instanceof IMMessage) {
            ((IMMessage)pMessage).setMsgId(pServerMsgId);
            ((IMMessage)pMessage).setTime(pServerTime);
        }
        onMessageSendResult(pMessage, 3);
    }

    /**
     * 消息发送失败入口
     *
     * @param pMessage 失败的消息对象
     */
    @Override
    public void onFail(@NonNull ISendMessage pMessage) {
        onMessageSendResult(pMessage, 2);
    }

    @Override
    public void onForbidden(@NonNull ISendMessage pMessage) {
    	onMessageSendResult(pMessage, 4);
    }

    protected void onMessageSendResult(ISendMessage originMsg, int status){
        if(originMsg instanceof  IMMessage){
        	// CNF messages return before the log line, so their send results are neither logged
        	// nor applied.
        	if (((IMMessage)originMsg).getBody() instanceof BaseCNFBody) {
                return;
            }

            TransportLogUtils.UploadLogW("send-trace", "send message result:" + "[msgseqid=" + originMsg.getMsgSeq() + ",status=" + status + "]");

            IMMessage imMsg = (IMMessage)originMsg;
            // The status is set on the message itself before the conversation lookup, and the same
            // value is passed on to setStatusAndNotify.
            imMsg.setStatus(status);
            IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(imMsg.getConversationId());
            IMSDKMessageUtils.setStatusAndNotify(status, imMsg, (IMConversationImpl) conversation);
        }
    }
}
