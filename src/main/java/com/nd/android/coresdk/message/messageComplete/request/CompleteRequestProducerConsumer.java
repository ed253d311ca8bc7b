/*
 * Feeds queued inbox-completion requests to a consumer that the constructor starts, with at most
 * three requests in flight. The consumer counts each request under a lock and executes it. When
 * the count reaches the limit, the consumer waits on the lock until reduceRequest decrements the
 * count and notifies, or until destroy notifies. A request whose start id is not above the minimum
 * inbox id is dropped without running.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import android.util.Log;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

public class CompleteRequestProducerConsumer extends CommonPriorityProducerConsumer<CompleteRequest> {

    /**
     * Counts executed requests that reduceRequest has not yet answered. isEmpty reads it without
     * the lock, which is why it is volatile.
     */
    private volatile int mRequestingCount = 0;

    /**
     * Requests whose start id is at or below this value are skipped. At 0, any positive start id
     * passes.
     */
    private volatile long mMinInboxId = 0;

    private static final int MAX_REQUEST_COUNT = 3;

    private final Object mLock = new Object();

    public CompleteRequestProducerConsumer() {
        super.start(new IConsumer<CompleteRequest>() {
            @Override
            public void consume(CompleteRequest completeRequest) {
                if (completeRequest.getStartId() > mMinInboxId){
                    synchronized (mLock) {
                        mRequestingCount++;
                        IMLogger.i("MessageCompleteManagerC","start request: " + completeRequest + ",mRequestingCount:" + mRequestingCount);
                        completeRequest.execute();
                        // Blocking here holds up the consumer thread, so a fourth request is not
                        // taken until reduceRequest or destroy notifies the lock.
                        if (mRequestingCount == MAX_REQUEST_COUNT) {

                            try {
                                mLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    public void setMinInboxId(long minInboxId) {
        this.mMinInboxId = minInboxId;
    }

    public void reduceRequest() {
        synchronized (mLock) {
            --mRequestingCount;
            IMLogger.i("MessageCompleteManagerE","reduceRequest: " + mRequestingCount);
            mLock.notify();
        }
    }

    /**
     * Clears only the pending queue. Requests already executed stay counted until reduceRequest is
     * called for them.
     */
    public void skipNow(String reason) {
        Log.d("MessageCompleteManagerC","skipNow:" + reason);
        mQueue.clear();
    }

    @Override
    public boolean isEmpty() {
        // Empty only when the queue holds nothing and no executed request is still counted as in
        // flight.
        return mRequestingCount <= 0 && super.isEmpty();
    }

    @Override
    public void destroy() {
        // The notify after the base shutdown wakes a consumer blocked at the request limit, so it
        // is not left waiting on the lock.
        super.destroy();
        synchronized (mLock) {
            mLock.notify();
        }
    }
}
