package com.nd.android.coresdk.common.rx;

import rx.Subscriber;

/**
 * A subscriber that only needs onNext: completion and errors are ignored.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
