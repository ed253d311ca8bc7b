/*
 * Checks what happens after IM reconnects: missing messages are fetched and a failed own message
 * is resent. IM is stopped once the conversation has its server id, so a text sent then fails with
 * status 2. Meanwhile IMServer receives 105 messages from PEER marked for COMPLETION delivery.
 * After startIM, the test waits until the connection status stream has carried 3 and later
 * CONNECT, and until the last of the 105 is stored. It then checks that the first is stored too,
 * that the server holds 106 messages with ME's resent text last, and that the failed message
 * reaches status 3.
 */
package com.nd.android.coresdk.message.messageComplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** After login the inbox gap is completed page by page and own failed messages are resent. */
@RunWith(RobolectricTestRunner.class)
public class MessageCompleteTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void gapIsCompletedInPagesAndFailedMessageResent() {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        ImSession.await(() -> conversationId.equals(conversation.getConversationId()));
        IMCore.instance.getConnectService().stopIM();
        IMMessage failed = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("lost").build();
        conversation.sendMessage(failed);
        ImSession.await(() -> failed.getStatus() == 2);
        // Meanwhile another device of ME takes 105 of PEER's messages: only completion brings them.
        long first = 0;
        long last = 0;
        for (int i = 1; i <= 105; i++) {
            last = IMServer.get().deliver(ImSession.ME, ImSession.PEER, conversationId, 0, "m" + i,
                    IMServer.Delivery.COMPLETION);
            // Keeps the id of the first delivered message; after that, only last changes.
            first = first == 0 ? last : first;
        }
        List<Integer> statuses = new ArrayList<>();
        // Subscribed before startIM so that the list records every status change from the
        // reconnect.
        MessageDispatcher.instance.getIMConnectionStatus().subscribe(statuses::add);

        CoreSdkImpl.getConnectService().startIM();

        // Copied into an effectively final local so that the lambda below can use it.
        long lastId = last;
        ImSession.await(() -> statuses.indexOf(3) >= 0
                && statuses.lastIndexOf(IMConnectionStatusConst.CONNECT) > statuses.indexOf(3)
                && MessageDbOperator.getMessageByMsgId(conversationId, lastId) != null);
        assertNotNull(MessageDbOperator.getMessageByMsgId(conversationId, first));
        // The 105 messages from PEER plus ME's resent text make 106, so index 105 is the last one,
        // and it must be ME's.
        ImSession.await(() -> IMServer.get().messages(conversationId).size() == 106);
        assertEquals(ImSession.ME, IMServer.get().messages(conversationId).get(105).sender);
        ImSession.await(() -> MessageDbOperator.getMessageByLocalMsgId(conversationId, failed.getLocalMsgID()).getStatus() == 3);
    }
}
