// Stand-in for the maker's IM common library: rx 1.x subscription helpers.
package com.nd.sdp.im.common.utils.rx;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public static void doUnsubscribe(Subscription subscription) {
        if (isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }

    /** Subscribes for the side effects; an error is printed instead of thrown. */
    public static Subscription safeSubscribe(Observable<?> observable) {
        return observable.subscribe(new Action1<Object>() {
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
