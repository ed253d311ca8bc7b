/*
 * Checks two things within one started session. After login, the server time is within two seconds
 * of the local clock, and computeUniqueTime packs the server's seconds into the high 32 bits with
 * fewer than 1000 milliseconds in the low 32. Acking a decoded offline message also marks the
 * server's inbox entry as acked.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An explicit ack clears the server's inbox entry; the server time comes from the login, and
 * a unique time holds the server's second with the milliseconds since it came.
 */
@RunWith(RobolectricTestRunner.class)
public class AckAndServerTimeTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void ackClearsInboxAndServerTimeFollowsLogin() {
        ImSession.start();
        long now = System.currentTimeMillis() / 1000;
        long serverTime = IMServerTimeUtil.getInstance().computeServerTime();
        assertTrue(Math.abs(serverTime - now) <= 2);
        // Setting the server time an hour ahead shows that the unique time follows it; for
        // example, unique >> 32 equals now + 3600.
        IMServerTimeUtil.getInstance().setServerTime(now + 3600);
        long unique = IMServerTimeUtil.getInstance().computeUniqueTime();
        assertEquals(now + 3600, unique >> 32);
        assertTrue((unique & 0xffffffffL) < 1000);
        // The server time is put back to the local second for the rest of the test.
        IMServerTimeUtil.getInstance().setServerTime(now);

        String conversationId = ImSession.peerConversationId();
        // An offline delivery leaves an unacked entry in ME's inbox.
        IMServer.get().deliver(ImSession.ME, ImSession.PEER, conversationId, 0, "later", IMServer.Delivery.OFFLINE);
        IMServer.InboxEntry entry = IMServer.get().inbox(ImSession.ME).get(0);
        assertFalse(entry.isAcked());
        // The entry's content, msgId, time and inbox id go to the decoder, so the built message
        // matches that server entry.
        IMMessage message = MessageDecoder.parseChatContent(entry.message.content, ImSession.PEER,
                entry.message.msgId, entry.message.time, entry.inboxId, conversationId, false, 0);
        CoreSdkImpl.getMessageService().ackMessage(message);
        // The ack reaches the server asynchronously, so the test polls the entry.
        ImSession.await(() -> IMServer.get().inbox(ImSession.ME).get(0).isAcked());
    }
}
