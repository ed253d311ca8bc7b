/*
 * Robolectric test of _IMManager with an IM session started before each test and stopped after it,
 * with ImSession.ME signed in. The test looks up conversations by peer and by id, and creates a
 * group with the peer. It then listens for member additions, sets the peer's note through
 * GroupHttpCom, and reads names back through GroupMemberNickHelper. The member refreshes go
 * through MyGroupsProxy.updateGroupMember, and each refresh fires the observer with the members it
 * loaded.
 */
package nd.sdp.android.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.android.coresdk.message.ImSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.member.GroupMemberNickHelper;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/** _IMManager over the IM core with ME signed in: conversations, my groups, members, nicks, status. */
@RunWith(RobolectricTestRunner.class)
public class _IMManagerTest {
    @Before
    public void setUp() {
        ImSession.start();
    }

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void conversationsGroupsMembersNicksAndStatus() throws Exception {
        // setUp leaves the session connected, so the status reads CONNECT without any wait.
        assertEquals(IMConnectionStatus.CONNECT, _IMManager.instance.getIMConnectStatus());

        // Looking up by peer URI and P2P type gives the conversation whose chatter is the peer.
        IConversation byType = _IMManager.instance.getConversation(ImSession.PEER, EntityGroupType.P2P);
        assertEquals(ImSession.PEER, byType.getChatterURI());
        String conversationId = ImSession.peerConversationId();
        // An unknown id gives null, not a new conversation.
        assertNull(_IMManager.instance.getConversation("no-such-conversation"));
        // A raw text/plain message from the peer arrives on its conversation id. After that, the
        // lookup by id returns the peer's conversation.
        ImSession.receiveFromPeer(conversationId, "Content-Type:text/plain\r\n\r\nhi");
        assertEquals(ImSession.PEER, _IMManager.instance.getConversation(conversationId).getChatterURI());

        Group created = _IMManager.instance.getMyGroups().createGroup("Team", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-team");
        // The created group is stored locally and can be found by its gid.
        assertEquals("Team", _IMManager.instance.getMyGroups().getLocalGroupByGid(created.getGid()).gname);

        final List<String> heard = new ArrayList<>();
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(new GroupMemberChangedObserverAdapter() {
            @Override
            public void onAddGroupMember(long gid, List<GroupMember> members) {
                for (GroupMember member : members) {
                    heard.add(member.getUri() + ":" + member.getNote());
                }
            }
        });
        // The first refresh reports ME and PEER with no note. After the nick change, the second
        // refresh reports PEER again with the note Bob, which gives the three entries checked
        // below.
        MyGroupsProxy.getInstance().updateGroupMember(created.getGid(), true, false, false);
        BatchModifyGroupNickParam nicks = new BatchModifyGroupNickParam();
        nicks.notes = Collections.singletonMap(ImSession.PEER, "Bob");
        // The batch call takes the gid as a string and a map from member URI to note.
        GroupHttpCom.getInstance().batchModGroupMemberInfo(String.valueOf(created.getGid()), nicks);
        MyGroupsProxy.getInstance().updateGroupMember(created.getGid(), true, false, false);

        assertEquals(java.util.Arrays.asList(ImSession.ME + ":null", ImSession.PEER + ":null", ImSession.PEER + ":Bob"), heard);
        // The database keeps only two members, even though the observer heard about PEER twice.
        assertEquals(2, _IMManager.instance.getMyGroups().getLocalGroupByGid(created.getGid()).getMembersAllFromDb().size());
        String gid = String.valueOf(created.getGid());
        // toBlocking().first() waits for the observable's first name. PEER yields its note, Bob,
        // while ME yields "me", the same value passed as the third argument.
        assertEquals("Bob", GroupMemberNickHelper.getGroupMemberNameObs(gid, ImSession.PEER, "peer").toBlocking().first());
        assertEquals("me", GroupMemberNickHelper.getGroupMemberNameObs(gid, ImSession.ME, "me").toBlocking().first());
    }
}
