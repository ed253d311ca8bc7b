/*
 * Runs a single-consumer work queue: callers put items into a shared blocking queue, and one
 * worker thread started by start takes them in order and hands each to an IConsumer. An item equal
 * to one already waiting is rejected, and puts are refused once the executor has been shut down.
 * After each item the worker checks that the queue is empty and nothing is in progress, and if so
 * emits true on mAllConsumedSubject when a subclass has created it. destroy clears the queue,
 * interrupts the worker and marks the loop to exit.
 */
package com.nd.android.coresdk.common.concurrent;

import com.nd.android.coresdk.common.TagThreadFactory;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class CommonProducerConsumer<T> {
    protected static final String TAG = "MessageCompleteManagerC";
    /**
     * One core and one maximum thread, so items are consumed one at a time in queue order; a
     * second call to start would sit behind the first loop, which only ends on exit or interrupt.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(), new TagThreadFactory("im-common-producer-consumer-"));
    /**
     * Never assigned in this class, so it stays null unless a subclass creates it;
     * notifyIfAllConsumed and getAllConsumedObservable both branch on that.
     */
    protected BehaviorSubject<Boolean> mAllConsumedSubject;
    protected volatile boolean mIsExit = false;
    protected BlockingQueue<T> mQueue = new LinkedBlockingQueue();
    /**
     * True only while consumer.consume runs, so isEmpty does not report empty in the gap after
     * take has removed the last item.
     */
    private volatile boolean mIsProcessing = false;

    public CommonProducerConsumer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void start(IConsumer<T> consumer) {
        IMLogger.i(TAG, "start:" + this);
        mExecutor.execute(new Runnable() {//1.消费
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                while (!mIsExit) {
                    try {
                        // Blocks until an item arrives; shutdownNow in destroy interrupts this
                        // wait, which reaches the InterruptedException branch and breaks the loop.
                        T t = mQueue.take();
                        if (t != null) {
                            mIsProcessing = true;
                            IMLogger.i(TAG, "take: " + t + "\nin thread:[" + Thread.currentThread() + "]");
                            // RuntimeExceptions are logged and swallowed so one failing item does
                            // not end the loop; an Error would still escape run and stop the
                            // worker.
                            try {
                                consumer.consume(t);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                IMLogger.e(TAG, "consume error: " + t + ", error=" + e.getMessage());
                            }
                            // Cleared before notifyIfAllConsumed, otherwise the check after the
                            // last item would still see work in progress and never emit.
                            mIsProcessing = false;
                            notifyIfAllConsumed();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        IMLogger.i(TAG, "run InterruptedException thread:["
                                + Thread.currentThread()
                                + "], error="
                                + e.getMessage());
                        break;
                    }
                }
                IMLogger.i(TAG, "loop interrupted [" + CommonProducerConsumer.this.getClass().getSimpleName() + "]");
            }
        });
    }

    /**
     * Emits only when nothing is queued or running: with three items queued, only the finish of
     * the third emits true.
     */
    protected void notifyIfAllConsumed() {
        if (isEmpty()) {
            IMLogger.i(TAG, "all consumed in [" + this.getClass().getSimpleName() + "]");
            if (mAllConsumedSubject != null) {
                IMLogger.i(TAG, "notifyIfAllConsumed mAllConsumedSubject.onNext(true) in [" + this.getClass().getSimpleName() + "]");
                mAllConsumedSubject.onNext(true);
            }
        }
    }

    /**
     * With no subject, it reports completion at once as a single true, whatever the queue holds;
     * otherwise subscribers get the subject's latest value and later ones.
     */
    public Observable<Boolean> getAllConsumedObservable() {
        if (mAllConsumedSubject == null) {
            IMLogger.i(TAG, "all consumed by empty queue [" + this.getClass().getSimpleName() + "]");
            return Observable.just(true);
        } else {
            return mAllConsumedSubject.asObservable();
        }
    }

    /**
     * Returns true only when the item was queued; null, a shut-down executor, or an equal item
     * already waiting all return false.
     */
    public boolean put(T t) {
        boolean result = false;
        if (t == null) {
            IMLogger.i(TAG, "put a null object");
        } else if (mExecutor.isShutdown() || mExecutor.isTerminated() || mExecutor.isTerminated()) {
            IMLogger.i(TAG, "put when invalid:" + mExecutor.isShutdown()
                    + mExecutor.isTerminated() + mExecutor.isTerminated() + "," + t + "," + this);
        } else if (!mQueue.contains(t)) {
            try {
                mQueue.put(t);
                IMLogger.i(TAG, "put: " + t + "," + this + ",size:" + mQueue.size() + ", thread:" + Thread.currentThread());
                result = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
                IMLogger.e(TAG, "put InterruptedException " + t + "," + this + ",error=" + e.getMessage());
            }
        } else {
            IMLogger.i(TAG, "already exists: " + t);
        }
        return result;
    }

    /**
     * After shutdownNow, isShutdown is true, so any later put is refused; mIsExit stops the loop
     * if the worker is between items rather than blocked in take.
     */
    public void destroy() {
        IMLogger.i(TAG, "destroy:" + this);
        mQueue.clear();
        mExecutor.shutdownNow();
        this.mIsExit = true;
    }

    /**
     * An item taken but still being consumed counts as not empty through mIsProcessing.
     */
    public boolean isEmpty() {
        IMLogger.i(TAG, "isEmpty mQueue.isEmpty()=" + mQueue.isEmpty() + ", mIsProcessing=" + mIsProcessing);
        return mQueue.isEmpty() && !mIsProcessing;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() +
                "{" +
                "mQueue=" + mQueue.size() +
                ", mExecutor=" + mExecutor +
                ", mAllConsumedSubject=" + mAllConsumedSubject +
                ", mIsExit=" + mIsExit +
                ", mIsProcessing=" + mIsProcessing +
                '}';
    }
}
