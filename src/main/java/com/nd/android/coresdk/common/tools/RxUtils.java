/*
 * Runs a callback off the calling thread. runOnIo wraps the action in an Observable subscribed on
 * the IO scheduler from ImComExecutor and returns at once. No value is emitted and the subscriber
 * only completes; an exception thrown by the action is routed by RxJava to onError, where it is
 * printed and dropped.
 */
package com.nd.android.coresdk.common.tools;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

public class RxUtils {
    public RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface RxIOAction{
        void call();
    }
    public static <T> void runOnIo(final RxIOAction pRxAction){
        // A null action is ignored; no Subscription is returned, so a started action cannot be
        // cancelled from here.
        if (pRxAction != null){
            Observable.create(new Observable.OnSubscribe<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super T> pSubscriber) {
                    pRxAction.call();
                    // onCompleted is signalled only after the action has returned.
                    pSubscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .subscribe(new Subscriber<T>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(T pT) {

                        }
                    });
        }
    }
}
