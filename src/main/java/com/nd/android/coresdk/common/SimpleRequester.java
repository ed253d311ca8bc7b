/*
 * Runs background requests keyed by their request data, makes sure one key is never in flight
 * twice, and can hold requests made while offline until the IM connection status changes.
 * doRequest filters and de-duplicates the key, then subscribes a SimpleSubscriber to an Observable
 * that calls request on the network scheduler and passes the result to doOnNext. The in-flight
 * set, the offline queue and the subscription tables are shared across threads, and clear resets
 * them and unsubscribes pending work.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@Keep
public abstract class SimpleRequester<REQUEST_DATA, RESPONSE_DATA> implements Clearable {

    final protected String TAG = getClass().getSimpleName();

    /**
     * Keys currently being requested. A skip-list set without a comparator orders by compareTo, so
     * REQUEST_DATA must be Comparable, and two keys that compare equal count as duplicates.
     */
    private final ConcurrentSkipListSet<REQUEST_DATA> mRequestingUri = new ConcurrentSkipListSet<>();
    private final ConcurrentSkipListSet<REQUEST_DATA> mUnSendRequest = new ConcurrentSkipListSet<>();

    /**
     * Subclasses set this to true to queue offline requests; with the default false, those
     * requests are dropped.
     */
    protected boolean mIsNeedCacheUnSendRequest = false;

    /**
     * Maps each SimpleSubscriber to itself, so removeSubscription can check that it is still
     * registered before taking it out of the composite.
     */
    private final Map<Subscriber, Subscription> mSubscriptionMap = new ConcurrentHashMap<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Subscription mStatusSubscription;

    public SimpleRequester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void doRequest(final REQUEST_DATA data) {

        // A null key returns at once, before the skip-list set could throw on it.
        if (data == null || filterRequest(data)){
            return;
        }

        // The check and the add happen under one lock, so two threads cannot both start the same
        // key.
        synchronized (mRequestingUri) {
            if (mRequestingUri.contains(data)) {
                return;
            }

            if (!NetworkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
                //网络条件不能满足时，缓存该request
                if (mIsNeedCacheUnSendRequest && !mUnSendRequest.contains(data)) {
                    mUnSendRequest.add(data);
                    // The status listener is created once and serves all queued keys until clear
                    // resets it.
                    if (mStatusSubscription == null) {
                    mStatusSubscription = MessageDispatcher.instance.getIMConnectionStatus().asObservable()
                            .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                            .subscribe(new Action1<Integer>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Integer status) {
                                    // 连接状态变为3或1时，重发缓存的请求
                                    if (status.intValue() == 3 ||
                                            status.intValue() == 1) {
                                        sendUnSendRequest();
                                    }
                                }
                            });
                    mSubscriptions.add(mStatusSubscription);
                    }
                }
                // An offline request always returns here, whether or not it was queued.
                return;
            } else {
                mRequestingUri.add(data);
            }
        }

        SimpleSubscriber subscriber = new SimpleSubscriber(data);

        // The subscriber is registered before subscribing, so a request that completes at once
        // still finds its entry to remove.
        mSubscriptionMap.put(subscriber, subscriber);
        mSubscriptions.add(subscriber);

        // No observeOn is applied, so doOnNext runs on the network scheduler thread.
        getRequestObservable(data)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(subscriber);
    }

    @NonNull
    private Observable<RESPONSE_DATA> getRequestObservable(final REQUEST_DATA data) {
        return Observable.create(new Observable.OnSubscribe<RESPONSE_DATA>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super RESPONSE_DATA> pSubscriber) {
                Log.d(TAG, "start request:" + data);
                RESPONSE_DATA obj = request(data);
                // The key is removed before onNext, so doOnNext may issue the same key again;
                // onCompleted then removes it a second time with no effect. If request throws,
                // RxJava's subscribe passes the exception to onError, which also frees the key.
                removeCurrent(data);
                pSubscriber.onNext(obj);
                pSubscriber.onCompleted();
            }
        });
    }

    private void removeCurrent(REQUEST_DATA data) {
        synchronized (mRequestingUri) {
            mRequestingUri.remove(data);
        }
    }

    protected abstract RESPONSE_DATA request(REQUEST_DATA param);

    /**
     * 过滤不需要执行的请求
     * @param param 请求数据
     * @return 需要过滤则返回true
     */
    protected boolean filterRequest(REQUEST_DATA param) {
        return false;
    }

    private class SimpleSubscriber extends Subscriber<RESPONSE_DATA> {

        private REQUEST_DATA mData;

        SimpleSubscriber(REQUEST_DATA data) {
            this.mData = data;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted() {
            removeSubscription(this);
            removeCurrent(mData);
        }

        @Override
        public void onError(Throwable e) {
            ThrowableExtension.printStackTrace(e);
            removeSubscription(this);
            removeCurrent(mData);
        }

        @Override
        public void onNext(RESPONSE_DATA obj) {
            Log.d(TAG, "do on next:" + obj);
            doOnNext(obj);
        }
    }

    protected abstract void doOnNext(RESPONSE_DATA pObj);

    private void sendUnSendRequest() {
        if (!mUnSendRequest.isEmpty()) {

            ArrayList<REQUEST_DATA> requestData = new ArrayList<>();

            synchronized (this) {
                // The queue is drained into a copy, so doRequest can put a still-offline key back
                // without touching the list being iterated.
                requestData.addAll(mUnSendRequest);
                mUnSendRequest.clear();
            }
            for (REQUEST_DATA request : requestData) {
                // Each flushed key goes back through the filter, the in-flight check and the
                // network check.
                doRequest(request);
            }
        }
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
        mRequestingUri.clear();
        mUnSendRequest.clear();
        mSubscriptionMap.clear();
        // Clearing the composite unsubscribes every pending request and the status listener.
        // mStatusSubscription is therefore nulled, so the next offline request subscribes again.
        mSubscriptions.clear();
        mStatusSubscription = null;
    }

    private void removeSubscription(Subscriber pSubscriber) {
        Log.d(TAG, "removeSubscription");
        Subscription subscription = mSubscriptionMap.get(pSubscriber);
        if (subscription != null) {
            mSubscriptionMap.remove(pSubscriber);
            // CompositeSubscription.remove also unsubscribes the subscriber it removes.
            mSubscriptions.remove(subscription);
        }
    }
}
