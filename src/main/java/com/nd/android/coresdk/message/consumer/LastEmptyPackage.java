/*
 * A package with no messages. When MessageProducerConsumer consumes it, mHasLastPackage is set,
 * which lets notifyIfAllConsumed proceed.
 */
package com.nd.android.coresdk.message.consumer;

public class LastEmptyPackage extends MessagePackage {

    String mOrigin;

    public LastEmptyPackage(String pOrigin) {
        super(pOrigin);
        mOrigin = pOrigin;
    }

    @Override
    public String toString() {
        return "LastEmptyPackage{" +
                "mOrigin=" + mOrigin +
                ", mUniqueId='" + getUniqueId() + '\'' +
                ", messages =[]"+
                 '}';
    }
}
