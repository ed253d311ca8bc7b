/*
 * Bans the given members or the whole group, depending on type, then rebuilds the group's ban view
 * through GroupBannedInfoPresenter.load and reports it on the main thread. The previous request is
 * cancelled before each new one and on quit.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.bean.GroupBanMemberInfo;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>禁言成员（黑名单）或开启全群禁言（白名单）</p>
 */
class SetGroupBannedPresenter implements ISetGroupBannedPresenter {
    private final IView mView;
    private final long mGid;
    private Subscription mSubscription;

    SetGroupBannedPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    @Override
    public void setGroupBanned(final BannedType type, final List<String> uris, final long duration) {
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = Observable.fromCallable(new Callable<GroupBanMemberInfo>() {
            @Override
            public GroupBanMemberInfo call() throws Exception {
                // setGroupBanned runs first, as the argument, and the settings it returns are
                // handed to load so they aren't fetched again. If it throws, load never runs and
                // the failure callback fires. The context comes from IMSDKGlobalVariable because
                // this method takes no Context.
                return GroupBannedInfoPresenter.load(IMSDKGlobalVariable.getContext(), mGid,
                        GroupBannedManager.getInstance().setGroupBanned(type, mGid, uris, duration));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupBanMemberInfo>() {
            @Override
            public void call(GroupBanMemberInfo info) {
                // The sentinel results of load (group missing, no permission) also arrive here, as
                // an info with all fields null.
                mView.onSetGroupBannedSuccess(info);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.onSetGroupBannedFailed(throwable);
            }
        });
    }

    @Override
    public void quit() {
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
