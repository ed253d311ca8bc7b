package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** C10: the user recalls a sent message; the partner recalls one the user received. */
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
        MessageDispatcher.instance.getMsgRecalled().subscribe(recalled::add);
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        IMMessage mine = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("oops").build();
        conversation.sendMessage(mine);
        ImSession.await(() -> mine.getStatus() == 3);
        String conversationId = conversation.getConversationId();

        conversation.recallMessage(mine);
        ImSession.await(() -> recalled.size() == 1);
        assertEquals(2, MessageDbOperator.getMessageByMsgId(conversationId, mine.getMsgId()).getRecallFlag());
        assertTrue(IMServer.get().messages(conversationId).get(0).isRecalled());

        IMMessage theirs = ImSession.receiveFromPeer(conversationId, "regret");
        IMServer.get().recall(ImSession.PEER, conversationId, theirs.getMsgId());
        ImSession.await(() -> recalled.size() == 2);
        assertEquals(5, MessageDbOperator.getMessageByMsgId(conversationId, theirs.getMsgId()).getRecallFlag());
    }
}
