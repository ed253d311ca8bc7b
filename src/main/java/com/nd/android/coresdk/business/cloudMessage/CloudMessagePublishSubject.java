/*
 * Single process-wide channel that publishes history query results to whoever is listening at that
 * moment, such as CloudMessageImpl.getHistoryMessages.
 */
package com.nd.android.coresdk.business.cloudMessage;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum  CloudMessagePublishSubject {
    INSTANCE;

    private final PublishSubject<CloudMessage.QueryHistoryResult> mOnlineInfoPublishSubject = PublishSubject.create();

    public void onGetHistoryMessageResult(CloudMessage.QueryHistoryResult result){
        // A PublishSubject delivers only to current subscribers, so a result published before
        // anyone subscribes is lost.
        mOnlineInfoPublishSubject.onNext(result);
    };

    public Observable<CloudMessage.QueryHistoryResult> getQueryObservable(){
        return mOnlineInfoPublishSubject.asObservable();
    }
}
