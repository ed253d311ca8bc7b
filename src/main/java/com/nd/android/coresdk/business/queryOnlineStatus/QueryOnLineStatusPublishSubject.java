/*
 * Enum singleton that relays online-status query results from the transport layer to observers.
 * Each IMOnlineInfo is copied into a UserOnlineInfo and published on one shared subject, so every
 * observer sees every result and must pick out the user it wants.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum  QueryOnLineStatusPublishSubject {

    INSTANCE;

    private final PublishSubject<UserOnlineInfo> mOnlineInfoPublishSubject = PublishSubject.create();

    QueryOnLineStatusPublishSubject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * A null info is published as null rather than skipped, so observers must handle null items.
     */
    public void onQueryOnlineStatusResult(IMOnlineInfo info) {

        if (info == null) {
            mOnlineInfoPublishSubject.onNext(null);
        } else {
            UserOnlineInfo user = new UserOnlineInfo();
            user.isIOsPushing = info.isIOsPushing;
            user.platforms = info.platforms;
            user.uid = info.uid;
            mOnlineInfoPublishSubject.onNext(user);
        }
    }

    /**
     * Read-only view, so observers cannot push items into the subject.
     */
    public Observable<UserOnlineInfo> getQueryObservable() {
        return mOnlineInfoPublishSubject.asObservable();
    }
}
