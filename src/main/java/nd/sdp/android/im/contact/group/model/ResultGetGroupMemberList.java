package nd.sdp.android.im.contact.group.model;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/** A page of a group's members. */
public class ResultGetGroupMemberList {
    public List<GroupMember> items = new ArrayList<>();

    /** Marks each member as one of group gid. */
    public void createIds(long gid) {
        for (GroupMember member : items) {
            member.gid = gid;
            member.createId();
        }
    }
}
