package com.nd.android.coresdk.message.consumer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 补全消息包的消费者
 */
public class CompleteMessageProducerConsumer extends MessageProducerConsumer {

    public CompleteMessageProducerConsumer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
