/*
 * Bundles a group's ban policy with the current user's role and the set of uris allowed to speak
 * during a ban, so the ban screens can read all three from one object.
 */
package com.nd.sdp.im.group.banned.ui.bean;

import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;

import java.util.Set;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * <p>群禁言信息，连同我的角色与角色允许禁言时发言的成员</p>
 */
public class GroupBanMemberInfo {
    private final GroupBannedInfo mGroupBannedInfo;
    private final RoleInfo mMyRoleInfo;
    private final Set<String> mAllowBannedSpeakUris;

    public GroupBanMemberInfo(GroupBannedInfo groupBannedInfo, RoleInfo myRoleInfo, Set<String> allowBannedSpeakUris) {
        mGroupBannedInfo = groupBannedInfo;
        mMyRoleInfo = myRoleInfo;
        mAllowBannedSpeakUris = allowBannedSpeakUris;
    }

    public GroupBannedInfo getGroupBannedInfo() {
        return mGroupBannedInfo;
    }

    /**
     * The set passed to the constructor must be non-null for this exact membership test.
     */
    public boolean isAllowBannedSpeak(String uri) {
        return mAllowBannedSpeakUris.contains(uri);
    }

    public RoleInfo getMyRoleInfo() {
        return mMyRoleInfo;
    }
}
