/*
 * Builds a small history in two conversations and searches it with MessageSeekBuilder, locally and
 * on the server, with and without a conversation scope and a filter. The peer's session
 * conversation gets one received text, and a P2P conversation with user 1003 gets a "hi" and one
 * sent text. Only the received text and the sent text contain the key. Asynchronous steps are
 * awaited through ImSession.await before later steps rely on them.
 */
package com.nd.android.coresdk.message.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.builder.MessageSeekBuilder;
import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import com.nd.android.coresdk.message.search.interfaces.IMessageSeekBuilder;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Local full-text search over received and sent texts, in one conversation or all, and on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {
    /**
     * The second chatter besides ImSession.PEER; its id both creates the P2P conversation and
     * tells results apart.
     */
    private static final String OTHER = "1003";

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void searchesLocallyAndOnTheServer() {
        ImSession.start();
        String peerConversationId = ImSession.peerConversationId();
        // The raw body has a header block and a blank line before the text; this text contains the
        // key 天气.
        ImSession.receiveFromPeer(peerConversationId, "Content-Type:text/plain\r\n\r\n今天天气很好");
        String otherConversationId = IMCoreApiCom.createP2pConversation(OTHER).getConvid();
        // This "hi" does not contain the key; it only serves to make the conversation with OTHER
        // known locally.
        IMServer.get().deliver(ImSession.ME, OTHER, otherConversationId, 0, "Content-Type:text/plain\r\n\r\nhi", IMServer.Delivery.ONLINE);
        IMConversationImpl other = ImSession.conversationWith(OTHER);
        // Waits until the local conversation has the created id and a last message time before
        // anything is sent into it.
        ImSession.await(() -> otherConversationId.equals(other.getConversationId()) && other.getLastMsgTime() > 0);
        IMMessage sent = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("明天天气也好吗").build();
        other.sendMessage(sent);
        // Waits for status 3 on the sent message before any search runs.
        ImSession.await(() -> sent.getStatus() == 3);

        // Both the received and the sent text contain 天气, giving 2; the search is repeated by
        // await until that count appears.
        ImSession.await(() -> search(new MessageSeekBuilder(), "天气").size() == 2);
        // Scoped to OTHER's conversation, only the sent text matches, with OTHER as chatter and
        // taken from local data.
        List<ISoughtMessage> inOther = search(new MessageSeekBuilder().inConversation(otherConversationId), "天气");
        assertEquals(1, inOther.size());
        assertEquals(OTHER, inOther.get(0).getChatterUri());
        assertFalse(inOther.get(0).isFromServer());
        // A key found in neither text gives an empty list, not null.
        assertTrue(search(new MessageSeekBuilder(), "下雨").isEmpty());

        // The server also returns both texts, one per chatter; their order is not assumed, hence
        // the set comparison.
        List<ISoughtMessage> onServer = search(new MessageSeekBuilder().fromServer(), "天气");
        assertEquals(2, onServer.size());
        assertTrue(onServer.get(0).isFromServer());
        assertEquals(new HashSet<>(Arrays.asList(ImSession.PEER, OTHER)),
                new HashSet<>(Arrays.asList(onServer.get(0).getChatterUri(), onServer.get(1).getChatterUri())));
        List<ISoughtMessage> onServerInPeer = search(new MessageSeekBuilder().fromServer().inConversation(peerConversationId), "天气");
        assertEquals(1, onServerInPeer.size());
        assertEquals(ImSession.PEER, onServerInPeer.get(0).getChatterUri());

        // Drops any result whose chatter is OTHER.
        IMessageSoughtFilter notOther = message -> !OTHER.equals(message.getChatterUri());
        // Scope and filter combine: OTHER's only local hit is removed, on the server only the
        // peer's hit is left, and the server search scoped to OTHER ends empty.
        assertTrue(search(new MessageSeekBuilder().inConversation(otherConversationId).filter(notOther), "天气").isEmpty());
        assertEquals(1, search(new MessageSeekBuilder().fromServer().filter(notOther), "天气").size());
        assertTrue(search(new MessageSeekBuilder().fromServer().inConversation(otherConversationId).filter(notOther), "天气").isEmpty());
    }

    /**
     * Blocks for the first emitted result; toBlocking().first() throws if the observable completes
     * without emitting one.
     */
    private static List<ISoughtMessage> search(IMessageSeekBuilder builder, String key) {
        ISoughtResult result = builder.search(key).toBlocking().first();
        return result.getSearchedMessageList();
    }
}
