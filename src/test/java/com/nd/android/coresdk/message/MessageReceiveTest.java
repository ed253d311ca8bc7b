/*
 * Exercises the receiving side: messages IMServer delivers to ME, and the producer-consumer queue
 * that saves incoming packages. The first test delivers a text with a Content-Type header online,
 * then checks the decoded body, the sender, the unread state, that a conversation now exists and
 * that IMServer's inbox entry gets acked. The second stops IM, queues two messages for offline
 * delivery and restarts IM, expecting both to count as unread. The third gives a
 * MessageProducerConsumer two packages; the first package's save action throws
 * SQLiteFullException, and the second must still run.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteFullException;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.consumer.MessagePackage;
import com.nd.android.coresdk.message.consumer.MessageProducerConsumer;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another user's message is decoded, stored in its conversation and acked; offline messages
 * all count as unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void deliveredMessageIsDecodedStoredAndAcked() {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        // Headers and body are split by an empty line (CRLF CRLF); the header names text/plain, so
        // the body decodes as a TextMessageBody with content "hi there".
        IMMessage message = ImSession.receiveFromPeer(conversationId, "Content-Type:text/plain\r\n\r\nhi there");

        assertTrue(message.getBody() instanceof TextMessageBody);
        assertEquals("hi there", message.getBody().getContent());
        assertEquals(ImSession.PEER, message.getSender());
        assertFalse(message.isRead());
        assertNotNull(CoreSdkImpl.getConversationService().getConversation(conversationId));
        // The ack can arrive after the message is stored, so the test waits on the first inbox
        // entry instead of asserting at once.
        ImSession.await(() -> IMServer.get().inbox(ImSession.ME).get(0).isAcked());
    }

    @Test
    public void offlineMessagesAllCountAsUnread() {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        // Waits until the local conversation carries the server id from peerConversationId before
        // going offline.
        ImSession.await(() -> conversationId.equals(conversation.getConversationId()));
        // With IM stopped, the two OFFLINE deliveries below can only reach the app after startIM.
        CoreSdkImpl.getConnectService().stopIM();
        IMServer.get().deliver(ImSession.ME, ImSession.PEER, conversationId, 0, "one", IMServer.Delivery.OFFLINE);
        long last = IMServer.get().deliver(ImSession.ME, ImSession.PEER, conversationId, 0, "two", IMServer.Delivery.OFFLINE);
        CoreSdkImpl.getConnectService().startIM();

        // The test waits for the last message only; an unread count of 2 then shows the first
        // message was stored and counted too.
        ImSession.await(() -> MessageDbOperator.getMessageByMsgId(conversationId, last) != null);
        assertEquals(2, CoreSdkImpl.getConversationService().getConversation(conversationId).getUnreadMessageCount());
    }

    @Test
    public void packagesAfterOneThatFailsToSaveAreStillSaved() {
        ImSession.start();
        List<String> saved = new CopyOnWriteArrayList<>();
        // A fresh consumer for this test, destroyed in finally whatever the outcome.
        MessageProducerConsumer consumer = new MessageProducerConsumer();
        try {
            MessagePackage first = new MessagePackage("test");
            // The first package's action records its name and then throws SQLiteFullException, as
            // a full disk would.
            first.addAction(save(saved, "first", true));
            consumer.put(first);
            ImSession.await(() -> saved.contains("first"));
            MessagePackage second = new MessagePackage("test");
            second.addAction(save(saved, "second", false));
            // If the failure of the first package had stopped the consumer, this package would
            // never run and the wait would time out.
            consumer.put(second);
            ImSession.await(() -> saved.contains("second"));
        } finally {
            consumer.destroy();
        }
    }

    /**
     * Builds a save action that records name and, when diskFull is true, then throws; combine does
     * nothing.
     */
    private static IDbAction save(List<String> saved, String name, boolean diskFull) {
        return new IDbAction() {
            @Override
            public void execute() {
                saved.add(name);
                if (diskFull) {
                    throw new SQLiteFullException("database or disk is full");
                }
            }

            @Override
            public void combine(IDbAction action) {
            }
        };
    }
}
