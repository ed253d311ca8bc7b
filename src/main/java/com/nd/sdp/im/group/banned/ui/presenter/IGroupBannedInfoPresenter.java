/*
 * Contract for loading a group's ban settings: the view gets the combined GroupBanMemberInfo, an
 * error, or one of two reasons the settings can no longer be shown.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import android.content.Context;

import com.nd.sdp.im.group.banned.ui.bean.GroupBanMemberInfo;

/**
 * <p>读取群禁言设置</p>
 */
public interface IGroupBannedInfoPresenter {
    void loadGroupBanned(Context context);

    void quit();

    interface IView {
        void onLoadGroupBannedSuccess(GroupBanMemberInfo groupBannedInfo);

        void onLoadGroupBannedFailed(Throwable e);

        /** 群已不可用（不在本地群列表中） */
        void onGroupUnAvailable();

        /** 已无设置禁言的权限 */
        void onLoseBannedPermission();
    }
}
