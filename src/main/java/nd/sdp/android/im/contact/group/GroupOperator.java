package nd.sdp.android.im.contact.group;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/** The group calls the IM SDK's group classes make, through GroupHttpCom. */
public final class GroupOperator {
    private static final int MEMBER_PAGE = 100;

    private GroupOperator() {
    }

    public static Group createGroup(String name, String introduction, GroupJoinRequestPolicy policy, List<String> uris,
                                    GroupMsgPolicy msgPolicy, String roleTemplateId, String uuid) throws GroupException {
        return toGroup(GroupHttpCom.getInstance().createGroup(name, introduction, policy, uris, 0,
                msgPolicy.getValue(), roleTemplateId, uuid));
    }

    public static Group createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy msgPolicy,
                                    GroupJoinPolicy joinPolicy, String roleTemplateId, String uuid) throws Exception {
        return toGroup(GroupHttpCom.getInstance().createGroup(name, introduction, uris, 0, msgPolicy.getValue(),
                joinPolicy, roleTemplateId, uuid));
    }

    /** The group as user uri sees it, or null when it cannot be had. */
    public static Group getGroup(String uri, long gid) {
        return GroupHttpCom.getInstance().getGroup(uri, gid);
    }

    /** The user's groups, as the group service's sync gives them. */
    public static List<Group> getMyGroups(String uri) throws GroupException {
        List<Group> groups = new ArrayList<>();
        for (GroupSyn syn : GroupHttpCom.getInstance().getGroupSyn(uri, 0, 100).groupSyns) {
            groups.add(syn.info.getGroup_info());
        }
        return groups;
    }

    /** All members of the group, page by page. */
    public static List<GroupMember> getAllMembers(long gid) throws GroupException {
        List<GroupMember> members = new ArrayList<>();
        for (int offset = 0; ; offset += MEMBER_PAGE) {
            ResultGetGroupMemberList page = GroupHttpCom.getInstance().getGroupMemberList(gid, offset, MEMBER_PAGE);
            members.addAll(page.items);
            if (page.items.size() < MEMBER_PAGE) {
                return members;
            }
        }
    }

    /** Asks to join a group; true when joined at once, false when the request waits for approval. */
    public static boolean requestJoinGroup(long gid, String message) throws GroupException {
        return GroupHttpCom.getInstance().userJoinGroupReq(gid, message).status == 1;
    }

    /** The signed-in user accepts the invitation into a group. */
    public static void acceptInvitation(long gid) throws GroupException {
        UserConfirmGroupInviteesCont answer = new UserConfirmGroupInviteesCont();
        answer.accept = true;
        GroupHttpCom.getInstance().userConfirmGroupInvitees(gid, answer);
    }

    /** Invites users into a group; they join by accepting. */
    public static void inviteGroup(long gid, List<String> uris) throws GroupException {
        GroupHttpCom.getInstance().inviteGroup(gid, uris.toArray(new String[0]));
    }

    private static Group toGroup(GroupDetail detail) {
        Group group = detail.getGroup_info();
        group.grade = detail.getMember_grade();
        group.setRoleID(detail.getMember_role_id());
        group.setGroupMessageConfig(detail.getGroupMessageConfig());
        return group;
    }
}
