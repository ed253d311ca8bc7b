/*
 * Sends texts through ME's P2P conversation with PEER and checks the outcome on IMServer and in
 * the local database. On a live connection the message must reach status 3 and appear as
 * IMServer's first stored message, with ME as sender and the server's msgId. It must also be saved
 * under its local id with the same status and body. With IM stopped after the conversation is
 * created, both sends must reach status 2 and nothing reaches the server. Each failed message is
 * then found by its own local id with status 2.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sent text reaches the IM server, is stored and marked sent; without a connection it fails,
 * and each failed message keeps its own row.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void sentTextIsStoredAcknowledgedAndMarkedSent() {
        ImSession.start();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        IMMessage message = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("hello").build();
        conversation.sendMessage(message);

        ImSession.await(() -> message.getStatus() == 3);
        String conversationId = conversation.getConversationId();
        // The conversation id is read from the conversation after sending; the server's first
        // message is this one because start() reset IMServer.
        IMServer.StoredMessage stored = IMServer.get().messages(conversationId).get(0);
        assertEquals(ImSession.ME, stored.sender);
        // The msgId assigned by the server is expected on the local message object as well.
        assertEquals(stored.msgId, message.getMsgId());
        // Looked up by the local id the message had before sending, not by the server's msgId.
        IMMessage saved = MessageDbOperator.getMessageByLocalMsgId(conversationId, message.getLocalMsgID());
        assertEquals(3, saved.getStatus());
        assertEquals("hello", saved.getBody().getContent());
    }

    @Test
    public void sendWhileDisconnectedFailsAndIsMarkedFailed() {
        ImSession.start();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        // IM is stopped through IMCore after the conversation exists, so both sends below run
        // without a connection.
        IMCore.instance.getConnectService().stopIM();
        IMMessage message = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("lost").build();
        IMMessage second = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("lost too").build();
        conversation.sendMessage(message);
        conversation.sendMessage(second);

        ImSession.await(() -> message.getStatus() == 2 && second.getStatus() == 2);
        String conversationId = conversation.getConversationId();
        assertEquals(0, IMServer.get().messages(conversationId).size());
        // The two sends must each keep their own row; had they shared one, one of these lookups
        // would not find status 2.
        assertEquals(2, MessageDbOperator.getMessageByLocalMsgId(conversationId, message.getLocalMsgID()).getStatus());
        assertEquals(2, MessageDbOperator.getMessageByLocalMsgId(conversationId, second.getLocalMsgID()).getStatus());
    }
}
