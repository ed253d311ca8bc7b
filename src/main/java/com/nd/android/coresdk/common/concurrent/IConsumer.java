/*
 * Single-method callback that receives each item taken from the queue.
 */
package com.nd.android.coresdk.common.concurrent;

/**
 * 生产者消费者中的消费者：在消费线程上逐个处理队列中的对象。
 */
public interface IConsumer<T> {
    void consume(T t);
}
