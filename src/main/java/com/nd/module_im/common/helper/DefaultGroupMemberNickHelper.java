package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * A group member's name as the group shows it: the member's note in that group.
 */
public final class DefaultGroupMemberNickHelper {
    private DefaultGroupMemberNickHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Blocking: the note of member uid in group gid, or null when uid is not a member. */
    public static CharSequence getGroupMemberName(String gid, String uid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(gid));
        if (group == null) {
            throw new IllegalArgumentException("no group " + gid);
        }
        for (GroupMember member : group.getMembersAllFromDb()) {
            if (member.getUri().equals(uid)) {
                return member.getNote();
            }
        }
        return null;
    }
}
