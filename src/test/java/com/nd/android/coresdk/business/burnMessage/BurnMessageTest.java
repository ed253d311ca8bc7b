/*
 * Receives a text-burn message from the peer and starts its burn timer. The countdown is driven by
 * an RxJava TestScheduler that stands in for the computation scheduler. The test then checks the
 * emitted seconds, the burned flag on the server and the local delete.
 */
package com.nd.android.coresdk.business.burnMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** A read burn-after-read message counts its seconds down and is then deleted. */
@RunWith(RobolectricTestRunner.class)
public class BurnMessageTest {

    @After
    public void tearDown() {
        // Restores the real schedulers, because the hook set in the test is global to RxJava.
        RxJavaHooks.reset();
        ImSession.stop();
    }

    @Test
    public void readBurnMessageCountsDownAndIsDeleted() {
        ImSession.start();
        String id = ImSession.peerConversationId();
        // The text-burn/plain content type is what makes this a burn-after-read message.
        IMMessage message = ImSession.receiveFromPeer(id, "Content-Type:text-burn/plain\r\n\r\nsecret");
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        List<IMessage> deleted = new CopyOnWriteArrayList<>();
        MessageDispatcher.instance.getMsgDeleted().subscribe(deleted::add);

        TestScheduler clock = new TestScheduler();
        // The hook is set before the timer starts, so the countdown's computation work runs on
        // clock and moves only when the test advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        BurnMessage burn = conversation.getBusiness(BurnMessage.class);
        burn.startTiming(message.getLocalMsgID());
        List<Integer> remain = new CopyOnWriteArrayList<>();
        burn.getRemainTimeObservable(message.getLocalMsgID()).subscribe(remain::add);
        assertTrue(burn.isBurning(message.getLocalMsgID()));
        // Starting the timer also marks the message burned on the server, and the test waits for
        // that before moving time.
        ImSession.await(() -> IMServer.get().messages(id).get(0).isBurned());

        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // Ten simulated seconds yield 11 remaining-time values, and the last one, at index 10, is
        // 0.
        assertEquals(11, remain.size());
        assertEquals(Integer.valueOf(0), remain.get(10));
        // After reaching 0 the message is deleted asynchronously. The test waits for the deleted
        // stream and then checks that the message is gone from the message database.
        ImSession.await(() -> deleted.contains(message));
        assertNull(MessageDbOperator.getMessageByLocalMsgId(id, message.getLocalMsgID()));
    }
}
