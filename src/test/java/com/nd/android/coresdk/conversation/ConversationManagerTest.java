package com.nd.android.coresdk.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.service.ConversationService;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** C8: a conversation is created once, listed once it has messages, paged, counts its unread messages, and is deleted. */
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
        assertSame(conversation, service.createConversation(null, ImSession.PEER, 0));
        String id = ImSession.peerConversationId();
        ImSession.await(() -> id.equals(conversation.getConversationId()));
        assertTrue(service.getAllConversations(10).isEmpty());

        for (String text : new String[]{"one", "two", "three"}) {
            IMServer.get().deliver(ImSession.ME, ImSession.PEER, id, 0,
                    "Content-Type:text/plain\r\n\r\n" + text, IMServer.Delivery.ONLINE);
        }
        ImSession.await(() -> service.getAllUnreadMessageCount() == 3);

        List<IIMConversation> all = service.getAllConversations(10);
        assertEquals(1, all.size());
        assertSame(conversation, all.get(0));
        assertEquals(3, conversation.getUnreadMessageCount());
        assertEquals("three", conversation.getConversationLastMessage().getBody().getContent());

        List<IMessage> page = conversation.getMessages(0, 2);
        assertEquals("three", page.get(0).getBody().getContent());
        assertEquals("two", page.get(1).getBody().getContent());
        List<IMessage> next = conversation.getMessages(page.get(1).getTime(), 2);
        assertEquals(1, next.size());
        assertEquals("one", next.get(0).getBody().getContent());

        assertTrue(service.deleteConversation(id));
        assertTrue(service.getAllConversations(10).isEmpty());
    }
}
