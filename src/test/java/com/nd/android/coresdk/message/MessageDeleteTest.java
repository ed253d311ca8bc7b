/*
 * Receives two messages from PEER and subscribes to the dispatcher's single-delete and all-delete
 * streams. It then deletes the first message, and afterwards everything in the conversation. After
 * the single delete, the database must no longer find the first message and the latest must be
 * "two"; after the full delete there is no latest message at all. Both streams feed one list,
 * which must end up holding the deleted message and the conversation id.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** One message, then all of a conversation's messages, are deleted and observers hear of it. */
@RunWith(RobolectricTestRunner.class)
public class MessageDeleteTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void deletesOneThenAll() {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        IMMessage first = ImSession.receiveFromPeer(conversationId, "one");
        ImSession.receiveFromPeer(conversationId, "two");
        List<Object> deleted = new ArrayList<>();
        // Both subscriptions are made before any delete so that both events land in the one shared
        // list.
        MessageDispatcher.instance.getMsgDeleted().subscribe(deleted::add);
        MessageDispatcher.instance.getAllMsgDeleted().subscribe(deleted::add);
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);

        conversation.deleteMessage(first);
        assertNull(MessageDbOperator.getMessageByMsgId(conversationId, first.getMsgId()));
        // Deleting one message leaves the other in place, so the latest is now "two".
        assertEquals("two", MessageDbOperator.getLatestMessage(conversationId).getBody().getContent());

        conversation.deleteAllMessages();
        assertNull(MessageDbOperator.getLatestMessage(conversationId));
        // the dispatcher's subjects replay the last deletion an earlier test made
        ImSession.await(() -> deleted.contains(first) && deleted.contains(conversationId));
    }
}
