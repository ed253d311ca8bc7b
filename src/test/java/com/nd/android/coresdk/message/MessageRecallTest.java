/*
 * Covers recall in both directions and recall delivery to several observers. In the first test ME
 * sends a text, recalls it through the conversation, then has IMServer recall a message PEER sent.
 * Each recall adds one entry to the list fed by the dispatcher's recalled stream, and the local
 * row gets recall flag 2 for ME's own recall and 5 for PEER's. The second test registers two
 * observers, the first of which throws, and checks that the second still hears the recall and that
 * the row still reaches flag 5.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.DefaultMessageObserver;
import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// The recalled stream replays its latest message to a new subscriber, so the test that counts
// what it hears runs first.
/** The user recalls a sent message; the partner recalls one the user received. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MessageRecallTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void recallsBothWays() {
        ImSession.start();
        List<IMessage> recalled = new ArrayList<>();
        // Every recall event appends to this list, so its size counts recalls: 1 after ME's
        // recall, 2 after PEER's.
        MessageDispatcher.instance.getMsgRecalled().subscribe(recalled::add);
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        IMMessage mine = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("oops").build();
        conversation.sendMessage(mine);
        // Waiting for status 3 first means the server already holds the message when it is
        // recalled, which the check on its first stored message relies on.
        ImSession.await(() -> mine.getStatus() == 3);
        String conversationId = conversation.getConversationId();

        conversation.recallMessage(mine);
        ImSession.await(() -> recalled.size() == 1);
        // ME's own recall leaves recall flag 2 on the local row, while the server marks its stored
        // copy recalled.
        assertEquals(2, MessageDbOperator.getMessageByMsgId(conversationId, mine.getMsgId()).getRecallFlag());
        assertTrue(IMServer.get().messages(conversationId).get(0).isRecalled());

        IMMessage theirs = ImSession.receiveFromPeer(conversationId, "regret");
        // The recall is issued by PEER on the server; once the app hears of it, the recalled
        // stream reaches a second entry.
        IMServer.get().recall(ImSession.PEER, conversationId, theirs.getMsgId());
        ImSession.await(() -> recalled.size() == 2);
        // A recall made by the partner leaves flag 5, unlike the 2 left by an own recall.
        assertEquals(5, MessageDbOperator.getMessageByMsgId(conversationId, theirs.getMsgId()).getRecallFlag());
    }

    @Test
    public void recallsToEveryObserverWhenOneThrows() {
        ImSession.start();
        List<IMessage> heard = new ArrayList<>();
        // This observer throws on every recall, so the test can check that the observer added
        // after it is still called.
        ICommonObserver failing = new DefaultMessageObserver() {
            @Override
            public void onMessageRecalled(IMessage pMessage) {
                throw new IllegalStateException("observer failed");
            }
        };
        ICommonObserver listening = new DefaultMessageObserver() {
            @Override
            public void onMessageRecalled(IMessage pMessage) {
                heard.add(pMessage);
            }
        };
        // The failing observer is added first; if its exception stopped delivery, the listening
        // observer would hear nothing and the wait below would time out.
        MessageDispatcher.instance.addIMObserver(failing);
        MessageDispatcher.instance.addIMObserver(listening);
        try {
            String conversationId = ImSession.peerConversationId();
            IMMessage theirs = ImSession.receiveFromPeer(conversationId, "regret");
            IMServer.get().recall(ImSession.PEER, conversationId, theirs.getMsgId());
            ImSession.await(() -> heard.size() == 1);
            assertEquals(theirs.getMsgId(), ((IMMessage) heard.get(0)).getMsgId());
            ImSession.await(() -> MessageDbOperator.getMessageByMsgId(conversationId, theirs.getMsgId()).getRecallFlag() == 5);
        } finally {
            MessageDispatcher.instance.removeIMObserver(failing);
            MessageDispatcher.instance.removeIMObserver(listening);
        }
    }
}
