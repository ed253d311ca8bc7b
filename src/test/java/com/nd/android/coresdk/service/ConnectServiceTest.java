/*
 * Checks the connection life cycle against the in-process IMServer: with no signed-in user startIM
 * leaves the status DISCONNECT. ImSession.start gives ME exactly one login point, and after
 * ImSession.stop the status returns to DISCONNECT and the login point is gone.
 */
package com.nd.android.coresdk.service;

import static org.junit.Assert.assertEquals;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IM starts only for a signed-in user, reports its status and stops. */
@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {

    @Test
    public void startsForTheSignedInUserAndStops() {
        ConnectService service = CoreSdkImpl.getConnectService();
        // Clears the server first so the login point count for ME starts from zero.
        IMServer.get().reset();
        UCProxy.setCurrentUser(null);
        service.startIM();
        assertEquals(IMConnectionStatusConst.DISCONNECT, service.getConnectionStatus());

        ImSession.start();
        assertEquals(1, IMServer.get().loginPoints(ImSession.ME).size());

        ImSession.stop();
        // The status is polled with await rather than read once right after stopping.
        ImSession.await(() -> service.getConnectionStatus() == IMConnectionStatusConst.DISCONNECT);
        assertEquals(0, IMServer.get().loginPoints(ImSession.ME).size());
    }
}
