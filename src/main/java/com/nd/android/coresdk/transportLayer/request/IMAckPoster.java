package com.nd.android.coresdk.transportLayer.request;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 向IM服务端回收到消息的ack
 */
public enum IMAckPoster {
    INSTANCE;

    IMAckPoster() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only a message that needs an ack and came from the inbox (inbox id above 0) is acked.
     */
    public void ackMessage(IMMessage message) {
        if (message != null && message.isNeedAck() && message.getInboxMsgId() > 0) {
            IMCore.instance.getMessageService().ackMessage(message);
        }
    }
}
