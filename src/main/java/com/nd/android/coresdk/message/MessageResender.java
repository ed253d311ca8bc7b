/*
 * Registered as a MessageCompleteListener through the service annotation, and kept by @Keep
 * through code shrinking. When message completion finishes, it loads every unsuccessful message
 * from the database. It resends only those sent by the current user that are younger than the time
 * limit, have status 2, belong to a conversation the ConversationManager returns, and are marked
 * for auto-resend. Resending goes through the conversation's own sendMessage.
 */
package com.nd.android.coresdk.message;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteListener;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@Keep
@Service(MessageCompleteListener.class)
public class MessageResender implements MessageCompleteListener {
    /**
     * 1209600 is 14 × 24 × 3600, compared against a difference of second values.
     */
    private static final long RESEND_TIME_LIMIT = 1209600L;

    public MessageResender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMessageCompleteFinish() {
        List<IMMessage> unSuccessMessage = MessageDbOperator.getAllUnSuccessMessage();
        if (!ArrayUtils.isEmpty(unSuccessMessage)) {
            TransportLogUtils.UploadLogI("autoResend", "start autoResend");
            for (IMMessage imMessage : unSuccessMessage) {
                TransportLogUtils.UploadLogI("autoResend", "resend msg:" + imMessage.getStatus() + "," + imMessage.getMsgSeq());
                if (imMessage.isFromSelf()) {
                    long sendTime = IMSDKMessageUtils.translateMsgTime(imMessage.getTime());
                    long resendLatestTS = IMServerTimeUtil.getInstance().computeServerTime();
                    // The message is skipped once its age reaches the limit. Example: sent at
                    // second 1000, a server time of 1209599 gives 1208599 and resends. A server
                    // time of 1210600 gives exactly 1209600, so the message is only logged.
                    if (!(resendLatestTS - sendTime >= RESEND_TIME_LIMIT)) {
                        if (imMessage.getStatus() == 2) {
                            String cid = imMessage.getConversationId();
                            IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(cid);
                            if (conversation != null && imMessage.isNeedAutoResend()) {
                                TransportLogUtils.UploadLogI("autoResend", "resendMessage in order:" + imMessage.getConfig().isSendInOrder());
                                conversation.sendMessage(imMessage);
                            }
                        }
                    } else {
                        TransportLogUtils.UploadLogI("autoResend", "time exceed:" + imMessage.getLocalMsgID());
                    }
                }
            }
        } else {
            TransportLogUtils.UploadLogI("autoResend", "no message to resend");
        }
    }

}
