/*
 * Robolectric tests of GroupHttpCom's group calls against an IM server started in setUp. Each call
 * acts as whoever UCProxy reports as the current user. Tests switch users with setCurrentUser
 * between calls, and tearDown clears the user. The role ids seen are 1 for the creator, 2 after
 * addGroupAdmin, and 3 for other members. Failures arrive as GroupException, carrying an HTTP code
 * and a text error code. Each test creates its own group and takes the gid from the result.
 */
package nd.sdp.android.im.contact.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

/** GroupHttpCom against the group stand-in: create, invite, nick, members, errors. */
@RunWith(RobolectricTestRunner.class)
public class GroupHttpComTest {
    private final GroupHttpCom mCom = GroupHttpCom.getInstance();

    @Before
    public void setUp() {
        // The server must be running before any call. User 1001 is the creator in every test that
        // creates a group.
        StubServer.start();
        UCProxy.setCurrentUser("1001");
    }

    @After
    public void tearDown() {
        UCProxy.setCurrentUser(null);
    }

    @Test
    public void createGroupAddMemberSetNickAndGetMembers() throws Exception {
        // 1002 is passed as an initial member. The creator 1001 comes back with member role 1.
        GroupDetail created = mCom.createGroup("Team", "our team", GroupJoinRequestPolicy.NEED_APPROVE,
                Collections.singletonList("1002"), 0, 0, null);
        long gid = created.getGroup_info().getGid();
        assertEquals(1, created.getMember_role_id());

        // 1003 is invited and accepts
        mCom.inviteGroup(gid, "1003");
        // Only the invitee can accept, so the user switches to 1003 before confirming.
        UCProxy.setCurrentUser("1003");
        UserConfirmGroupInviteesCont accept = new UserConfirmGroupInviteesCont();
        accept.accept = true;
        mCom.userConfirmGroupInvitees(gid, accept);

        // a plain member may not name another; the owner may
        try {
            // Still signed in as 1003, a plain member, so setting 1002's note is refused with code
            // 403.
            mCom.modGroupMemberInfo(gid, "1002", Collections.<String, Object>singletonMap("note", "Bobby"));
            fail();
        } catch (GroupException e) {
            assertEquals(403, e.getCode());
        }
        UCProxy.setCurrentUser("1001");
        mCom.modGroupMemberInfo(gid, "1002", Collections.<String, Object>singletonMap("note", "Bob"));

        // Member ids take the form gid_uri; for example, gid 7 gives 7_1002 for user 1002.
        ResultGetGroupMemberList members = mCom.getGroupMemberList(gid, 0, 0);
        List<String> uris = new ArrayList<>();
        for (GroupMember member : members.items) {
            uris.add(member.getUri() + ":" + member.getNote() + ":" + member.role_id + ":" + member.id);
        }
        // Only 1002 has a note. 1003, who joined by invite, has role 3 like 1002.
        assertEquals(Arrays.asList("1001:null:1:" + gid + "_1001", "1002:Bob:3:" + gid + "_1002",
                "1003:null:3:" + gid + "_1003"), uris);
    }

    /** Synced and single groups carry the user's role; a group the user is not in gives null. */
    @Test
    public void groupsCarryTheUsersRole() throws Exception {
        long gid = mCom.createGroup("Sync", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList("1004"), 0, 0, null).getGroup_info().getGid();
        UCProxy.setCurrentUser("1004");
        Group synced = null;
        // This scans the first ten synced groups for the new gid. If the gid is absent, synced
        // stays null and the next line fails with NullPointerException.
        for (GroupSyn syn : mCom.getGroupSyn("1004", 0, 10).groupSyns) {
            if (syn.info.getGroup_info().getGid() == gid) {
                synced = syn.info.getGroup_info();
            }
        }
        assertEquals(3, synced.getRoleID());
        assertEquals(1, mCom.getGroup("1001", gid).getRoleID());
        // 1005 is not a member, so getGroup returns null instead of throwing.
        assertNull(mCom.getGroup("1005", gid));
    }

    /** Calls answered as text (admin, user settings) succeed and take effect. */
    @Test
    public void textAnswersAreTaken() throws Exception {
        long gid = mCom.createGroup("Admins", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList("1006"), 0, 0, null).getGroup_info().getGid();
        // After the owner adds 1006 as admin, 1006 reads role 2 in the group.
        mCom.addGroupAdmin(gid, "1006");
        assertEquals(2, mCom.getGroup("1006", gid).getRoleID());
        GroupUserConf conf = new GroupUserConf();
        conf.configs = Collections.<String, Object>singletonMap("top", "1");
        // Settings are stored per user. The string "1" written here is read back as the same
        // string.
        mCom.putGroupUserConf("1001", conf);
        assertEquals("1", mCom.getGroupUserConf("1001").configs.get("top"));
    }

    @Test
    public void unknownGroupThrowsItsError() {
        try {
            // This assumes that no group with gid 42 exists on the server, which then answers 404
            // with IMG/GROUP_NOT_EXIST.
            mCom.getGroupMemberList(42, 0, 0);
            fail();
        } catch (GroupException e) {
            assertEquals(404, e.getCode());
            assertEquals("IMG/GROUP_NOT_EXIST", e.getErrorCode());
        }
    }
}
