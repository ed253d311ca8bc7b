/*
 * The single public way to build the group-ban presenters. The implementations are
 * package-private, so code outside this package gets them only through these static methods, and
 * each method builds a new instance bound to the given view and group id. The private constructor
 * stops instantiation.
 */
package com.nd.sdp.im.group.banned.ui.presenter.impl;

import com.nd.sdp.im.group.banned.ui.presenter.IBannedSettingItemPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISelfGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupBannedPresenter;
import com.nd.sdp.im.group.banned.ui.presenter.ISetGroupUnbannedPresenter;

/**
 * <p>群禁言各界面的 Presenter</p>
 */
public final class PresenterFactory {
    private PresenterFactory() {
    }

    /**
     * Each call returns a new presenter. The caller should call its quit when done, because that
     * is where subscriptions are cancelled and, for this presenter, the ban-change observer is
     * removed.
     */
    public static ISelfGroupBannedPresenter getSelfGroupBannedPresenter(ISelfGroupBannedPresenter.IView view, long gid) {
        return new SelfGroupBannedPresenter(view, gid);
    }

    public static IBannedSettingItemPresenter getBannedSettingItemPresenter(IBannedSettingItemPresenter.IView view,
                                                                           long gid) {
        return new BannedSettingItemPresenter(view, gid);
    }

    public static IGroupBannedInfoPresenter getGroupBannedInfoPresenter(IGroupBannedInfoPresenter.IView view, long gid) {
        return new GroupBannedInfoPresenter(view, gid);
    }

    public static ISetGroupBannedPresenter getSetGroupBannedPresenter(ISetGroupBannedPresenter.IView view, long gid) {
        return new SetGroupBannedPresenter(view, gid);
    }

    public static ISetGroupUnbannedPresenter getSetGroupUnbannedPresenter(ISetGroupUnbannedPresenter.IView view,
                                                                         long gid) {
        return new SetGroupUnbannedPresenter(view, gid);
    }
}
