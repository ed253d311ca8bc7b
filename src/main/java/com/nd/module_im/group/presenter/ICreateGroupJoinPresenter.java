/*
 * Contract between a create-group screen and its presenter. The presenter loads join policies,
 * optionally forcing an update, and creates a group from name, introduction, member uris, message
 * policy, join policy and role template id. Its view gets loading and pending states, the policies
 * with a selected index, and a result map or an error.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * Creating a group with a join-policy template.
 */
public interface ICreateGroupJoinPresenter {
    void loadGroupJoinPolicy(Context context, boolean isForcedUpdate);

    void createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy policy,
                     GroupJoinPolicy joinStrategy, String roleTemplateID);

    void destroy();

    interface IView {
        void showLoading();

        void hideLoading();

        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selected);

        void loadGroupJoinPolicyFailed(Throwable throwable);

        void showPending(int resId);

        void dismissPending();

        void createGroupSuccess(Map<String, Object> result);

        void createGroupSuccessWithInvitationFailed(Map<String, Object> result);

        void createGroupFailed(Throwable throwable);
    }
}
