/*
 * Contract for creating a group under a GroupJoinRequestPolicy rather than a GroupJoinPolicy. The
 * presenter takes name, introduction, privacy policy, member uris, message policy and role
 * template id. The view shows a pending message by resource id and gets a result map or an error.
 */
package com.nd.module_im.group.presenter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * Creating a group with the older join-request policy.
 */
public interface ICreateOldGroupJoinPresenter {
    void createOldGroup(String name, String introduction, GroupJoinRequestPolicy groupPrivacy, List<String> uris,
                        GroupMsgPolicy policy, String roleTemplateId);

    void destroy();

    interface IView {
        void showPending(int resId);

        void dismissPending();

        void createOldGroupSuccess(Map<String, Object> result);

        void createOldGroupSuccessWithInvitationFailed(Map<String, Object> result);

        void createOldGroupFailed(Throwable throwable);
    }
}
