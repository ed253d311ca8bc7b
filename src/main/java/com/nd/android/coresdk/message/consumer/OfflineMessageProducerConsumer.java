package com.nd.android.coresdk.message.consumer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 离线消息包的消费者
 */
public class OfflineMessageProducerConsumer extends MessageProducerConsumer {

    public OfflineMessageProducerConsumer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
