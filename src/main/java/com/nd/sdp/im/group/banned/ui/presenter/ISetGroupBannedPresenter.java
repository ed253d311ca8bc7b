/*
 * Contract for banning members in a given mode for a duration; on success the view gets a
 * GroupBanMemberInfo, otherwise the error.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.ui.bean.GroupBanMemberInfo;

import java.util.List;

public interface ISetGroupBannedPresenter {
    void setGroupBanned(BannedType type, List<String> uris, long duration);

    void quit();

    interface IView {
        void onSetGroupBannedSuccess(GroupBanMemberInfo groupBannedInfo);

        void onSetGroupBannedFailed(Throwable e);
    }
}
