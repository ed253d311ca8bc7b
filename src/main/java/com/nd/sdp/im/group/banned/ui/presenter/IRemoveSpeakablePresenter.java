/*
 * Contract for removing members from a group's speakable list, reporting the removed uids, or the
 * failure, to the view.
 */
package com.nd.sdp.im.group.banned.ui.presenter;

import java.util.List;

public interface IRemoveSpeakablePresenter {
    void removeSpeakable(long gid, List<String> uids);

    interface IView {
        void onRemoveSpeakableSucs(List<String> uids);

        void onRemoveSpeakableFaild(Throwable t);
    }
}
