/*
 * Contract for accepting a group invitation by gid, with view callbacks for the pending state,
 * success and failure.
 */
package com.nd.module_im.group.presenter;

/**
 * Accepting a group invitation.
 */
public interface IAcceptInvitationPresenter {
    void accept(String gid);

    interface IView {
        void onAcceptSuccess();

        void onAcceptFaild(Throwable t);

        void acceptPending();

        void clearAcceptPending();
    }
}
