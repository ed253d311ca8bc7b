package com.nd.sdp.im.group.banned.ui.presenter.impl;

import android.content.Context;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.ui.bean.GroupBanMemberInfo;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>读取群禁言设置：群须在本地群列表中，且我有设置禁言的权限</p>
 */
class GroupBannedInfoPresenter implements IGroupBannedInfoPresenter {
    /**
     * Both sentinels have all-null fields, so only identity tells them apart from each other and
     * from a real result: compare them only with == and never rebuild them.
     */
    private static final GroupBanMemberInfo UNAVAILABLE = new GroupBanMemberInfo(null, null, null);
    private static final GroupBanMemberInfo NO_PERMISSION = new GroupBanMemberInfo(null, null, null);

    private final IView mView;
    private final long mGid;
    private Subscription mSubscription;

    GroupBannedInfoPresenter(IView view, long gid) {
        mView = view;
        mGid = gid;
    }

    @Override
    public void loadGroupBanned(final Context context) {
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = Observable.fromCallable(new Callable<GroupBanMemberInfo>() {
            @Override
            public GroupBanMemberInfo call() throws Exception {
                return load(context, mGid, null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupBanMemberInfo>() {
            @Override
            public void call(GroupBanMemberInfo info) {
                if (info == UNAVAILABLE) {
                    mView.onGroupUnAvailable();
                } else if (info == NO_PERMISSION) {
                    mView.onLoseBannedPermission();
                } else {
                    mView.onLoadGroupBannedSuccess(info);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.onLoadGroupBannedFailed(throwable);
            }
        });
    }

    /**
     * The group's ban settings with my role and the members whose role may speak while muted;
     * bannedInfo, when given, is used instead of asking the service again.
     */
    static GroupBanMemberInfo load(Context context, long gid, GroupBannedInfo bannedInfo) throws Exception {
        Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
        // The group is checked before the role because getMyRoleInfo also returns null for a
        // missing group. Without this order, a missing group would be reported as no permission
        // instead of unavailable.
        if (group == null) {
            return UNAVAILABLE;
        }
        RoleInfo myRole = BannedSettingItemPresenter.getMyRoleInfo(context, gid);
        // Same rule as BannedSettingItemPresenter (role id 1, or a role allowed to speak while
        // banned); keep the two in step.
        if (myRole == null || !(myRole.getId() == 1 || myRole.isAllowBannedSpeak())) {
            return NO_PERMISSION;
        }
        // A set, so a uri that appears twice counts once. Members whose role neither lookup can
        // find are left out.
        Set<String> allowBannedSpeak = new HashSet<>();
        for (GroupMember member : group.getMembersAllFromDb()) {
            RoleInfo role = GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(context, gid, member.role_id);
            if (role == null) {
                role = GroupRoleManager.INSTANCE.getRoleById(context, gid + "", member.role_id);
            }
            if (role != null && role.isAllowBannedSpeak()) {
                allowBannedSpeak.add(member.getUri());
            }
        }
        // When bannedInfo is null the settings are fetched from GroupBannedManager. An exception
        // from that call propagates to the caller's error handler.
        GroupBannedInfo info = bannedInfo != null ? bannedInfo : GroupBannedManager.getInstance().getGroupBannedInfo(gid);
        return new GroupBanMemberInfo(info, myRole, allowBannedSpeak);
    }

    @Override
    public void quit() {
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
