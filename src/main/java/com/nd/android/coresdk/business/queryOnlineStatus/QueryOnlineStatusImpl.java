/*
 * Turns the callback-based online-status query into an Observable for a single URI. Subscribing
 * sends the request, then switches to the shared result subject and keeps the first result whose
 * uid equals the URI. The stream completes only once such a result arrives.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import android.support.annotation.Keep;

import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@Keep
public class QueryOnlineStatusImpl implements QueryOnlineStatus {

    public QueryOnlineStatusImpl(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UserOnlineInfo> getQueryOnlineStatusObservable(final String uri) {

        // Every subscription runs this block again and sends a new query.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                ArrayList<String> listUid = new ArrayList<>();
                listUid.add(uri);
                // Sends the query for just this one URI.
                IMCore.instance.getQueryService().getUserOnlineInfo(listUid);
                // The null item only triggers the flatMap that switches to the result stream.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<UserOnlineInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<UserOnlineInfo> call(Void aVoid) {
                // The shared subject delivers results for any user, including ones requested by
                // other callers.
                return QueryOnLineStatusPublishSubject.INSTANCE.getQueryObservable();
            }
        }).takeFirst(new Func1<UserOnlineInfo, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(UserOnlineInfo imOnlineInfo) {

                // Skips null items and results for other users; the first match ends the stream.
                return imOnlineInfo!=null&&imOnlineInfo.uid!=null&&imOnlineInfo.uid.equals(uri);
            }
        });

    }
}
