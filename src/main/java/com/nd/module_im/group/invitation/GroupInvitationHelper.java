/*
 * Invites users to a group in one call: the uris are passed with the invitation's gid to the group
 * manager's inviteMembers, and any exception it throws goes to the caller.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * Sends a group's invitation to users; each joins by accepting it.
 */
public final class GroupInvitationHelper {
    private GroupInvitationHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void sendInvitation(Context context, Group group, Invitation invitation, List<String> uris) throws Exception {
        _IMManager.instance.getMyGroups().inviteMembers(invitation.getGid(), uris);
    }
}
