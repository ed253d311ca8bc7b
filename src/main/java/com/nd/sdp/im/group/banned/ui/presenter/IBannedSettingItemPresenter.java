/*
 * Contract for checking whether the user may set group bans, with the answer or the error
 * delivered to IView.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import android.content.Context;

/**
 * <p>是否有权限设置群禁言（决定群设置中“禁言”一项是否显示）</p>
 */
public interface IBannedSettingItemPresenter {
    void checkBannedPermission(Context context);

    void quit();

    interface IView {
        void onCheckBannedSuccess(boolean hasPermission);

        void onCheckBannedFailed(Throwable e);
    }
}
