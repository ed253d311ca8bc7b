/*
 * Works out on a background thread whether the current user may change one group's ban settings,
 * and reports the answer to the view on the main thread. checkBannedPermission cancels any earlier
 * check, then runs the role lookup of getMyRoleInfo and applies the permission rule. quit cancels
 * a check that is still running. getMyRoleInfo is static, and GroupBannedInfoPresenter.load also
 * uses it.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>由自己在群中的角色判断能否设置禁言：群主（角色 1）或禁言时仍可发言的角色</p>
 */
class BannedSettingItemPresenter implements IBannedSettingItemPresenter {
    private final IView mView;
    private final long mGid;
    private Subscription mSubscription;

    BannedSettingItemPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    @Override
    public void checkBannedPermission(final Context context) {
        // The previous check is cancelled first, so an older answer can't reach the view after a
        // newer one.
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RoleInfo role = getMyRoleInfo(context, mGid);
                // Example: role id 1 gives true whatever its flag is; role id 5 with
                // isAllowBannedSpeak true gives true; no role found gives false.
                return role != null && (role.getId() == 1 || role.isAllowBannedSpeak());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasPermission) {
                mView.onCheckBannedSuccess(hasPermission);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.onCheckBannedFailed(throwable);
            }
        });
    }

    /**
     * Returns null when the group is not in the local list or neither lookup finds its role. The
     * database is tried first, and getRoleById, which takes the gid as a decimal string, is called
     * only when the database gives null.
     */
    static RoleInfo getMyRoleInfo(Context context, long gid) {
        Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
        if (group == null) {
            return null;
        }
        RoleInfo role = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(context, gid, group.getRoleID());
        return role != null ? role : GroupRoleManager.INSTANCE.getRoleById(context, gid + "", group.getRoleID());
    }

    @Override
    public void quit() {
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
