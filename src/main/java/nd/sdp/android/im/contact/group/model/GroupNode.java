package nd.sdp.android.im.contact.group.model;

import nd.sdp.android.im.sdk.group.Group;

/** A group as the signed-in user sees it: the group and the user's grade, role and message config. */
public class GroupNode {
    public Group group_info;
    public int member_grade;
    public long member_role_id;
    public int msg_config;

    public Group getGroup_info() {
        return group_info;
    }

    public int getMember_grade() {
        return member_grade;
    }

    public long getMember_role_id() {
        return member_role_id;
    }

    public int getGroupMessageConfig() {
        return msg_config;
    }
}
