/*
 * Exercises muting in a group against a running IM session. Each test starts ImSession, gets a
 * group (a new one with the peer, or a fixed gid), mutes or unmutes the signed-in user through the
 * shared GroupBannedManager singleton, and polls with ImSession.await until the message status,
 * the observer callbacks or the cached self-mute state change. tearDown stops the session after
 * every test, so each test has to start it again. Sends go through the conversation looked up by
 * the group's gid.
 */
package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.IGroupBannedChangeObserver;
import com.nd.sdp.im.imcore.IMCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The IM core's send path asks the group-mute interceptor, which asks the group-ban service.
 * The group-ban service's notices in the group keep the own mute state and stay in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBanSendTest {
    /**
     * The manager is process-wide, so an observer added here outlives the test unless it is
     * removed, which is why the notice test removes its own in a finally block.
     */
    private final GroupBannedManager mManager = GroupBannedManager.getInstance();

    @After
    public void tearDown() {
        // Stopping after each test keeps one test's session, groups and caches from leaking into
        // the next test, which calls ImSession.start() again.
        ImSession.stop();
    }

    private static Group group(String name) throws Exception {
        // The group is created with open joining, all members allowed to speak and the peer as its
        // one listed member.
        return _IMManager.instance.getMyGroups().createGroup(name, "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, null);
    }

    private static IMConversationImpl conversation(Group group) {
        // Conversations are keyed by the gid as decimal text (gid 5002 gives "5002"); the cast
        // needs the SDK's concrete conversation type for sendMessage.
        return (IMConversationImpl) _IMManager.instance.getConversation(String.valueOf(group.getGid()), EntityGroupType.GROUP);
    }

    @Test
    public void aMutedMembersMessageToTheGroupFails() throws Exception {
        ImSession.start();
        Group group = group("Quiet");
        // The signed-in user is muted for 600000 ms (ten minutes) before sending, so the send path
        // meets an active mute.
        mManager.setGroupBanned(BannedType.BlackList, group.getGid(), Collections.singletonList(ImSession.ME), 600000L);
        IMMessage message = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("hi").build();
        conversation(group).sendMessage(message);

        // Sending completes asynchronously, so the test polls for status 2 before it reads the tip
        // that the interceptor stores in the message's ext values.
        ImSession.await(() -> message.getStatus() == 2);
        assertNotNull(message.getExtValue("group_banned_forbid_tip"));
    }

    @Test
    public void muteNoticesUpdateTheOwnMuteStateAtOnceAndStayInTheGroup() throws Exception {
        ImSession.start();
        Group group = group("Told");
        List<String> heard = new CopyOnWriteArrayList<>();
        IGroupBannedChangeObserver observer = new IGroupBannedChangeObserver() {
            public void onSelfBanned(long gid, BannedType type, long restTime) {
                // Records the type plus whether the rest time lies in (590000, 600000]. This
                // allows up to ten seconds between the mute and the callback; for example, 598000
                // gives "BlackList true".
                heard.add(type + " " + (restTime > 590000 && restTime <= 600000));
            }

            public void onSelfUnbanned(long gid) {
                heard.add("unmuted");
            }
        };
        mManager.addGroupBannedChangedObserver(observer);
        try {
            mManager.setGroupBanned(BannedType.BlackList, group.getGid(), Collections.singletonList(ImSession.ME), 600000L);
            // One callback per change: the mute must be heard before the unmute is sent, so the
            // order in the list is fixed.
            ImSession.await(() -> heard.size() == 1);
            mManager.setUnGroupBanned(BannedType.BlackList, group.getGid(), Collections.singletonList(ImSession.ME));
            ImSession.await(() -> heard.size() == 2);
        } finally {
            // Removed in finally so that a failed await does not leave the observer on the
            // singleton for later tests.
            mManager.removeGroupBannedChangedObserver(observer);
        }
        assertEquals(Arrays.asList("BlackList true", "unmuted"), heard);
        // Both notices, mute and unmute, stay in the group's conversation as the only two messages
        // in the first page of up to ten.
        assertEquals(2, conversation(group).getMessages(0, 10).size());
    }

    @Test
    public void unmuteIsSeenOnlyAfterTheCacheIsDroppedByADisconnect() throws Exception {
        ImSession.start();
        Context context = IMSDKGlobalVariable.getContext();
        // gid 5002 needs no group of its own here; the duration -1 is kept as given in the cached
        // self state.
        mManager.setGroupBanned(BannedType.BlackList, 5002L, Collections.singletonList(ImSession.ME), -1);
        assertEquals(-1, mManager.getSelfBanned(context, 5002L).getBanRestTime());

        mManager.setUnGroupBanned(BannedType.BlackList, 5002L, Collections.singletonList(ImSession.ME));
        // Unmuting does not clear the cached self state, so getSelfBanned still returns an entry.
        assertNotNull(mManager.getSelfBanned(context, 5002L));

        IMCore.instance.getConnectService().stopIM();
        // Stopping the IM connection drops the cache, but only asynchronously, so the test polls
        // until the lookup returns null.
        ImSession.await(() -> mManager.getSelfBanned(context, 5002L) == null);
    }
}
