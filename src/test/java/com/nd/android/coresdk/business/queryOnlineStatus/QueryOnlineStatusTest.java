/*
 * Checks that the online-status business reports another user's login. The test starts an IM
 * session, logs the peer in on the stub IM server, then blocks on the query observable and
 * compares the returned uid and platforms.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.sdp.im.imcore.services.IMServer;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The online status of another user, from its login points on the IM server. */
@RunWith(RobolectricTestRunner.class)
public class QueryOnlineStatusTest {

    @After
    public void tearDown() {
        // The session is stopped after each test, so one test's login state does not carry into
        // the next.
        ImSession.stop();
    }

    @Test
    public void onlineStatusOfAnotherUser() {
        ImSession.start();
        // The peer logs in on platform 2, which is expected back as the only entry of
        // info.platforms.
        IMServer.get().loginDevice(ImSession.PEER, 2, new LoginDetailItem.DeviceInfo("pad", "wifi", "1.0", 0, 0), "10.0.0.3");

        // The timeout makes a missing reply fail after five seconds instead of hanging. single()
        // also fails if the observable emits no item or more than one.
        UserOnlineInfo info = CoreSdkImpl.getBusinessService().getBusiness(QueryOnlineStatus.class)
                .getQueryOnlineStatusObservable(ImSession.PEER).timeout(5, TimeUnit.SECONDS).toBlocking().single();
        assertEquals(ImSession.PEER, info.uid);
        assertEquals(Arrays.asList(2), info.platforms);
        assertTrue(info.isIOsPushing);
    }
}
