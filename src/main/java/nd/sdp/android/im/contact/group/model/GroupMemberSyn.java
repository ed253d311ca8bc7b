package nd.sdp.android.im.contact.group.model;

import nd.sdp.android.im.sdk.group.GroupMember;

/** One changed member in a member sync. */
public class GroupMemberSyn {
    public GroupMember info;
}
