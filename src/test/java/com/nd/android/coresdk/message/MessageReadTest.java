/*
 * Checks read state in both directions for ME's P2P conversation with PEER. Marking all messages
 * read locally must move IMServer's read cursor for ME to the id of the received message. A read
 * mark that IMServer records for ME on a later message must in turn mark that message read in the
 * local database.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading here moves the server's read cursor; reading on another device marks messages read here. */
@RunWith(RobolectricTestRunner.class)
public class MessageReadTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void readStateGoesBothWays() {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        IMMessage first = ImSession.receiveFromPeer(conversationId, "one");
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        // A freshly received message counts as exactly one unread before anything is marked.
        assertEquals(1, MessageDbOperator.getUnreadMessageCount(conversationId, 0));

        conversation.markAllMessagesRead();
        ImSession.await(() -> IMServer.get().readCursor(ImSession.ME, conversationId) == first.getMsgId());

        IMMessage second = ImSession.receiveFromPeer(conversationId, "two");
        // The read mark is made on the server side only; nothing local marks the second message
        // read, so the wait below shows the app applying the server's mark.
        IMServer.get().markRead(ImSession.ME, conversationId, second.getMsgId());
        ImSession.await(() -> MessageDbOperator.getMessageByMsgId(conversationId, second.getMsgId()).isRead());
    }
}
