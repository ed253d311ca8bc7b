/*
 * A singleton obtained through Instance.get that maps message-origin codes 1, 2 and 3 to the
 * online, offline and complete producer-consumers, all created once in the constructor. addAction
 * routes a database action to the consumer for the message's origin and to the package whose UUID
 * is stored in the message's MessagePackageID ext value. destroy tears down every consumer.
 */
package com.nd.android.coresdk.message.consumer;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageProcessorFactory implements SingleInstantiatable {
    private static final String TAG = "MessageProcessorFactory";

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, MessageProducerConsumer> mConsumerMap = new ConcurrentHashMap<>();

    public MessageProcessorFactory() {
        Log.d(TAG, "MessageProcessorFactory:new instance");
        //normal
        mConsumerMap.put(1, new OnlineMessageProducerConsumer());
        //offline
        mConsumerMap.put(2, new OfflineMessageProducerConsumer());

        mConsumerMap.put(3, new CompleteMessageProducerConsumer());
    }

    public static MessageProcessorFactory getInstance() {
        return Instance.get(MessageProcessorFactory.class);
    }

    @NonNull
    public MessageProducerConsumer getConsumer(int pType) {
        MessageProducerConsumer consumer = mConsumerMap.get(pType);
        if (consumer == null) {
            // unknown origin falls back to the online consumer
            consumer = mConsumerMap.get(1);
        }
        return consumer;
    }

    public void addAction(IMMessage pMessage,IDbAction pAction) {
        if (pMessage == null) {
            return;
        }
        // If this id matches no package the consumer still lists, that consumer's addAction drops
        // the action silently.
        String packageId = pMessage.getExtValue(MessagePackage.KEY);
        MessageProducerConsumer consumer = getConsumer(pMessage.getMessageOrigin());
        consumer.addAction(pAction,packageId);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        for (MessageProducerConsumer consumer : mConsumerMap.values()) {
            consumer.destroy();
        }
    }
}
