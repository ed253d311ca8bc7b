/*
 * Adds a second login point for the user on the test IM server, with a named device and a private
 * address. The test checks that MultiLogin reports both points with that device's details and
 * looks up the location of its address. Finally it forces that point offline.
 */
package com.nd.android.coresdk.business.ip;

import static org.junit.Assert.assertEquals;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.sdp.im.imcore.services.IMServer;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The user's login points reach a subscriber with their address's location, and another
 * point is forced offline.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiLoginTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void loginDetailsAndForceOffline() {
        ImSession.start();
        long pcPoint = IMServer.get().loginDevice(ImSession.ME, 1,
                new LoginDetailItem.DeviceInfo("desk", "lan", "3.2", 1, 0), "10.0.0.9");

        MultiLogin multiLogin = CoreSdkImpl.getBusinessService().getBusiness(MultiLogin.class);
        // first() takes a single list from the stream, and the timeout makes a missing emission
        // fail after five seconds instead of hanging.
        List<LoginDetailInfo> details = multiLogin.getLoginDetailObservable().first()
                .timeout(5, TimeUnit.SECONDS).toBlocking().single();
        assertEquals(2, details.size());
        // Index 1 holds the added device, and the other entry is the session's own login point.
        LoginDetailInfo pc = details.get(1);
        assertEquals(Platform.PC, pc.platform);
        assertEquals(pcPoint, pc.pointId);
        assertEquals("desk", pc.deviceName);
        assertEquals("10.0.0.9", pc.loginAddress);
        assertEquals("1", pc.encrypt);
        IpLocationInfo location = multiLogin.queryLocationByIp(new ArrayList<>(Arrays.asList(pc.loginAddress)))
                .toBlocking().last().get(0);
        assertEquals("private network", location.location);

        multiLogin.forceOffline(Platform.PC, pcPoint);
        // Forcing offline is asynchronous, so the test waits until one point remains. That point's
        // platform value then shows the PC point was the one removed.
        ImSession.await(() -> IMServer.get().loginPoints(ImSession.ME).size() == 1);
        assertEquals(3, IMServer.get().loginPoints(ImSession.ME).get(0).getPlatform());
    }
}
