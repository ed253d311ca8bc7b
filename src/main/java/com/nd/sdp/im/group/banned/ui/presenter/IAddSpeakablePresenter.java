/*
 * Contract for adding members to a group's speakable list, reporting success with the same uris,
 * or the failure, to the view.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import java.util.List;

public interface IAddSpeakablePresenter {
    void addSpeakable(long gid, List<String> uris);

    interface IView {
        void onAddSpeakableSucs(List<String> uris);

        void onAddSpeakableFaild(Throwable t);
    }
}
