/*
 * Handles the IM core's answer to a recall request. The error text is mapped to a recall flag on
 * the message. On flag 2 the message is saved, removed from the sending queue and the search
 * index, and given a "recall" extension holding any replacement text. Whatever the flag, the
 * conversation and the dispatcher are then told the message was recalled, as long as its
 * conversation exists.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnMessageRecallListener;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息撤回回调
 */
@Keep
@Service(OnMessageRecallListener.class)
public class OnMessageRecallListenerImpl implements OnMessageRecallListener {

    public OnMessageRecallListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResponse(ISendMessage pMessage, String errorMsg) {
        // Null and other ISendMessage types are dropped without any notice.
        if (pMessage != null && pMessage instanceof IMMessage) {
            IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(pMessage.getConversationId());
            if (conversation != null) {
                IMMessage msg = (IMMessage) pMessage;
                // Stores the result on msg rather than returning it.
                getRecallFlag(msg, errorMsg);
                // Only flag 2 changes stored data; flags 3 and 4 reach the listeners without a
                // save.
                if (msg.getRecallFlag() == 2) {
                    // The save happens before the recall extension is added below.
                    MessageDbOperator.saveOrUpdate(msg);
                    // 如果消息在发送队列中则删除
                    IMSDKMessageUtils.removeTransmittingTask(msg);
                    // 从索引表删除数据
                    MessageSearchDb.delete(msg.getLocalMsgID());
                    // 如果有替换消息则加入Ext处理
                    String recallText = msg.getRecallMsg();
                    if (!TextUtils.isEmpty(recallText)) {
                        MessageExt ext = new MessageExt("recall", recallText);
                        msg.addExt(ext);
                    }
                }
                ((IMConversationImpl) conversation).onMessageRecalled(msg);
                MessageDispatcher.instance.onMessageRecalled(msg);
            }
        }
    }

    /**
     * Maps the error text to a recall flag. Empty text gives 2, the timeout code gives 4, the
     * failure code gives 3, and any other text also gives 2, so an unrecognised error gets the
     * same handling in onResponse as no error. Codes are compared ignoring case; for example,
     * "imcore/disp_recall_msg_failed" yields 3.
     */
    private void getRecallFlag(IMMessage message, String  strErrorMessage) {
        // 判断errormessage 错误
        if (TextUtils.isEmpty(strErrorMessage)) {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:null error message:" + message.getMsgId());
            message.setRecallFlag(2);
        } else if (strErrorMessage.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_TIMEOUT")) {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_TIMEOUT:" + message.getMsgId());
            message.setRecallFlag(4);
        } else if (strErrorMessage.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_FAILED")) {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_FAILED:" + message.getMsgId());
            message.setRecallFlag(3);
        } else {
            Log.d("chatDebug", "invokeCallBackWithErrorMessage:" + strErrorMessage + ":" + message.getMsgId());
            message.setRecallFlag(2);
        }
    }
}
