/*
 * Declares an asynchronous lookup of one user's online status by uri, emitted as UserOnlineInfo.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import com.nd.android.coresdk.business.IBusiness;

import rx.Observable;

/**
 * 查询用户在线状态
 */
public interface QueryOnlineStatus extends IBusiness {
    Observable<UserOnlineInfo> getQueryOnlineStatusObservable(String uri);
}
