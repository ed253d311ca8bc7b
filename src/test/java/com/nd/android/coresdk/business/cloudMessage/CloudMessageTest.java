/*
 * Fills the test IM server with three messages in the peer conversation and twenty in an agent
 * conversation. It then reads them back through the conversation's CloudMessage: a history page, a
 * text search over a time window, and two pages of agent history chained by maxMsgId.
 */
package com.nd.android.coresdk.business.cloudMessage;

import static org.junit.Assert.assertEquals;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.im.common.utils.string.ISO8601Format;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** A conversation's history from the IM server, its search and agent history through the history service. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageTest {
    private static final String AGENT = "281474976720010";

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void historySearchAndAgentHistoryComeFromTheServers() throws Exception {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        // Waits until the conversation has its server id, so the delivered messages and the
        // queries use the same conversation.
        ImSession.await(() -> conversationId.equals(conversation.getConversationId()));
        for (int i = 1; i <= 3; i++) {
            IMServer.get().deliver(ImSession.ME, ImSession.PEER, conversationId, 0,
                    "Content-Type:text/plain\r\n\r\nhello " + i, IMServer.Delivery.COMPLETION);
        }
        CloudMessage cloud = conversation.getBusiness(CloudMessage.class);

        // A page of 2 holds the two newest messages, newest first, so the first message is "hello
        // 3".
        CloudMessage.QueryHistoryResult history = cloud.getHistoryMessages(0, 2).toBlocking().first();
        assertEquals(2, history.messages.size());
        assertEquals("hello 3", history.messages.get(0).getBody().getContent());

        // The window runs from the epoch to one minute from now, so every delivered message falls
        // inside it and only "hello 2" matches the text.
        List<IMessage> found = cloud.searchHistoryMessage("hello 2", 0, 10,
                ISO8601Format.formatDateTimeGMT(new Date(0)),
                ISO8601Format.formatDateTimeGMT(new Date(System.currentTimeMillis() + 60000)));
        assertEquals(1, found.size());
        assertEquals("hello 2", found.get(0).getBody().getContent());
        // The found message carries the server's time for that message, which is the second of the
        // three delivered.
        assertEquals(IMServer.get().messages(conversationId).get(1).time, found.get(0).getTime());

        String agentConversationId = IMCoreApiCom.createP2pConversation(AGENT).getConvid();
        for (int i = 1; i <= 20; i++) {
            IMServer.get().deliver(ImSession.ME, AGENT, agentConversationId, 0,
                    "Content-Type:text/plain\r\n\r\nnews " + i, IMServer.Delivery.COMPLETION);
        }
        CloudMessage.QueryHistoryResult page = cloud.getAgentHistoryMessages(AGENT, 0, 15, 1).toBlocking().first();
        assertEquals(15, page.messages.size());
        // Passing page.maxMsgId continues after the first page. With 20 messages and a page size
        // of 15, 5 are left, starting at "news 16", so these pages run oldest first.
        CloudMessage.QueryHistoryResult next = cloud.getAgentHistoryMessages(AGENT, page.maxMsgId, 15, 1)
                .toBlocking().first();
        assertEquals(5, next.messages.size());
        assertEquals("news 16", next.messages.get(0).getBody().getContent());
    }
}
