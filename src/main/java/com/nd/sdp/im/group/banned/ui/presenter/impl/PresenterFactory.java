package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;

/**
 * <p>群禁言各界面的 Presenter</p>
 */
public final class PresenterFactory {
    private PresenterFactory() {
    }

    public static ISelfGroupBannedPresenter getSelfGroupBannedPresenter(ISelfGroupBannedPresenter.IView view, long gid) {
        return new SelfGroupBannedPresenter(view, gid);
    }

    public static IBannedSettingItemPresenter getBannedSettingItemPresenter(IBannedSettingItemPresenter.IView view,
                                                                           long gid) {
        return new BannedSettingItemPresenter(view, gid);
    }
}
