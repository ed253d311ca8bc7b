/*
 * Priority variant of the producer-consumer: it replaces the inherited queue and subject with
 * priority-ordered and replaying ones.
 */
package com.nd.android.coresdk.common.concurrent;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.PriorityBlockingQueue;

import rx.subjects.BehaviorSubject;

/**
 * CommonProducerConsumer 的优先级版本：队列按对象的自然顺序（Comparable）取出，
 * 并在队列消费完时通过 getAllConsumedObservable 通知。
 */
public class CommonPriorityProducerConsumer<T> extends CommonProducerConsumer<T> {

    public CommonPriorityProducerConsumer() {
        // Assigned after the superclass constructor has run. Queued items must be Comparable, or
        // PriorityBlockingQueue throws ClassCastException when they are added.
        mQueue = new PriorityBlockingQueue<>();
        mAllConsumedSubject = BehaviorSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
