/*
 * Contract for checking the current user's ban in a group; the view hears either the ban type and
 * time or that there is no ban.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import android.content.Context;

import com.nd.sdp.im.group.banned.sdk.BannedType;

/**
 * <p>自身在群中是否被禁言</p>
 */
public interface ISelfGroupBannedPresenter {
    void checkGroupBanned(Context context);

    void quit();

    interface IView {
        void onGroupBanned(BannedType bannedType, long bannedTime);

        void onGroupUnBanned();
    }
}
