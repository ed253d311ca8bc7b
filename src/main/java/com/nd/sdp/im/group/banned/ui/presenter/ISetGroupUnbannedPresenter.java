/*
 * Contract for lifting bans on members in a given mode; on success the mode and uris are echoed
 * back to the view.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import com.nd.sdp.im.group.banned.sdk.BannedType;

import java.util.List;

public interface ISetGroupUnbannedPresenter {
    void setGroupUnbanned(BannedType type, List<String> uris);

    void quit();

    interface IView {
        void onSetGroupUnbannedSuccess(BannedType type, List<String> uris);

        void onSetGroupUnbannedFailed(Throwable e);
    }
}
