/*
 * An online variant with no queue: start is overridden to do nothing, so no consumer callback is
 * registered. put processes each package synchronously on the caller's thread and lists it in
 * mPackages only while process runs.
 */
package com.nd.android.coresdk.message.consumer;

import android.util.Log;

import com.nd.android.coresdk.common.concurrent.IConsumer;

public class OnlineMessageProducerConsumer extends MessageProducerConsumer {

    @Override
    protected void start(IConsumer<MessagePackage> pConsumer) {
        //OnlineMessageProducerConsumer 不需要消费队列
    }

    @Override
    public boolean put(MessagePackage pMessagePackage) {
        if (pMessagePackage == null) {
            Log.d("MessageCompleteManagerC","put a null object");
            return false;
        }
        // Listing the package for the duration of process lets addAction attach actions to it by
        // id.
        mPackages.add(pMessagePackage);
        pMessagePackage.process();
        mPackages.remove(pMessagePackage);
        return true;
    }
}
