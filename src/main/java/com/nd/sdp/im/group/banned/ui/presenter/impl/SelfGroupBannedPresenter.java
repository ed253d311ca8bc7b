/*
 * Tracks whether the current user is banned in one group. checkGroupBanned registers this object
 * for ban-change notifications, then queries the current state off the main thread and reports it
 * on the main thread. Later notifications for the same group id go straight to the view. quit must
 * be called to unregister the observer and cancel a pending query.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.IGroupBannedChangeObserver;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>查询自身在群中的禁言状态，并跟随之后的禁言/解禁通知</p>
 */
class SelfGroupBannedPresenter implements ISelfGroupBannedPresenter, IGroupBannedChangeObserver {
    private final IView mView;
    private final long mGid;
    private Subscription mSubscription;

    SelfGroupBannedPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    @Override
    public void checkGroupBanned(final Context context) {
        // The observer is registered before the query starts, so a ban or unban that arrives while
        // the query runs still reaches the view. Each further call adds the observer again before
        // cancelling the old query.
        GroupBannedManager.getInstance().addGroupBannedChangedObserver(this);
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = Observable.fromCallable(new Callable<GroupBanned>() {
            @Override
            public GroupBanned call() throws Exception {
                return GroupBannedManager.getInstance().getSelfBanned(context, mGid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupBanned>() {
            @Override
            public void call(GroupBanned groupBanned) {
                // A null record and a zero rest time both count as not banned. Any other rest time
                // is passed on with its type.
                if (groupBanned == null || groupBanned.getBanRestTime() == 0) {
                    mView.onGroupUnBanned();
                } else {
                    mView.onGroupBanned(groupBanned.getType(), groupBanned.getBanRestTime());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed query is also shown as not banned rather than as an error.
                mView.onGroupUnBanned();
            }
        });
    }

    @Override
    public void onSelfBanned(long gid, BannedType type, long restTime) {
        // Notifications cover every group; only those for this presenter's group id are forwarded.
        if (gid == mGid) {
            mView.onGroupBanned(type, restTime);
        }
    }

    @Override
    public void onSelfUnbanned(long gid) {
        if (gid == mGid) {
            mView.onGroupUnBanned();
        }
    }

    @Override
    public void quit() {
        GroupBannedManager.getInstance().removeGroupBannedChangedObserver(this);
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
