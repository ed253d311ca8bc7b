/*
 * Lifts a ban on the given members or on the whole group, depending on type. The call to
 * GroupBannedManager runs on an I/O thread and the result arrives on the main thread. The previous
 * request is cancelled before each new one and on quit.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupUnbannedPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>解除成员禁言（黑名单）或关闭全群禁言（白名单）</p>
 */
class SetGroupUnbannedPresenter implements ISetGroupUnbannedPresenter {
    private final IView mView;
    private final long mGid;
    private Subscription mSubscription;

    SetGroupUnbannedPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    @Override
    public void setGroupUnbanned(final BannedType type, final List<String> uris) {
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                GroupBannedManager.getInstance().setUnGroupBanned(type, mGid, uris);
                // Nothing is read back; the uris passed in are returned so the success callback
                // can tell the view which members were handled.
                return uris;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> done) {
                // type is captured from the call, so the view can tell a member unban apart from
                // lifting the whole-group ban.
                mView.onSetGroupUnbannedSuccess(type, done);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.onSetGroupUnbannedFailed(throwable);
            }
        });
    }

    @Override
    public void quit() {
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
