/*
 * Drives the conversation service through a started IM session and the stub IM server. The first
 * test creates a peer conversation, has the server deliver three messages, and checks listing,
 * unread count, the last message, paging by time and deletion. The second creates a group with the
 * peer, sends into its conversation and checks the peer's inbox, then has the peer send back. Each
 * test stops the session afterwards.
 */
package com.nd.android.coresdk.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.service.ConversationService;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * A conversation is created once, listed once it has messages, paged, counts its unread messages, and is deleted.
 * A group's conversation sends to the group's other members and keeps what they send.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationManagerTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void createdListedPagedAndCounted() {
        ImSession.start();
        ConversationService service = CoreSdkImpl.getConversationService();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        // createConversation for the same peer returns the instance conversationWith gave, not a
        // new one.
        assertSame(conversation, service.createConversation(null, ImSession.PEER, 0));
        String id = ImSession.peerConversationId();
        // The conversation id is filled in asynchronously, so the test waits until it matches.
        ImSession.await(() -> id.equals(conversation.getConversationId()));
        // A conversation without messages is not listed yet.
        assertTrue(service.getAllConversations(10).isEmpty());

        for (String text : new String[]{"one", "two", "three"}) {
            // Each text is delivered from the peer to ME while online, in the order one, two,
            // three.
            IMServer.get().deliver(ImSession.ME, ImSession.PEER, id, 0,
                    "Content-Type:text/plain\r\n\r\n" + text, IMServer.Delivery.ONLINE);
        }
        // Delivery is asynchronous, so the test waits for all three to count as unread before
        // reading.
        ImSession.await(() -> service.getAllUnreadMessageCount() == 3);

        List<IIMConversation> all = service.getAllConversations(10);
        assertEquals(1, all.size());
        assertSame(conversation, all.get(0));
        assertEquals(3, conversation.getUnreadMessageCount());
        assertEquals("three", conversation.getConversationLastMessage().getBody().getContent());

        // getMessages(0, 2) returns the two newest, newest first. Passing the time of the last one
        // returned pages to older messages, here only one.
        List<IMessage> page = conversation.getMessages(0, 2);
        assertEquals("three", page.get(0).getBody().getContent());
        assertEquals("two", page.get(1).getBody().getContent());
        List<IMessage> next = conversation.getMessages(page.get(1).getTime(), 2);
        assertEquals(1, next.size());
        assertEquals("one", next.get(0).getBody().getContent());

        assertTrue(service.deleteConversation(id));
        assertTrue(service.getAllConversations(10).isEmpty());
    }

    @Test
    public void groupConversationReachesTheOtherMembersAndKeepsTheirMessages() throws Exception {
        ImSession.start();
        Group group = _IMManager.instance.getMyGroups().createGroup("Crew", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, null);
        // The conversation is opened by the group id as text with type GROUP, and its id must be
        // the group's convid.
        IMConversationImpl conversation = (IMConversationImpl) _IMManager.instance
                .getConversation(String.valueOf(group.getGid()), EntityGroupType.GROUP);
        assertEquals(group.getConvid(), conversation.getConversationId());

        IMMessage sent = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("hi all").build();
        conversation.sendMessage(sent);
        // Waits until the sent message's status becomes 3 before looking at the peer's inbox.
        ImSession.await(() -> sent.getStatus() == 3);
        // The peer's inbox holds the sent message under the same msgId.
        assertEquals(sent.getMsgId(), IMServer.get().inbox(ImSession.PEER).get(0).message.msgId);

        IMServer.get().deliver(ImSession.ME, ImSession.PEER, group.getConvid(), 1,
                "Content-Type:text/plain\r\n\r\nhello", IMServer.Delivery.ONLINE);
        // The conversation then holds two messages, the one sent and the one received, and the
        // received one is last.
        ImSession.await(() -> conversation.getMessages(0, 10).size() == 2);
        assertEquals("hello", conversation.getConversationLastMessage().getBody().getContent());
    }
}
