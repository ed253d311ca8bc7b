/*
 * Checks that one observer registered through the extension service receives connection status
 * changes, incoming messages and the forced-offline event. Each callback appends to its own list,
 * and the test polls those lists with ImSession.await because events arrive asynchronously. The
 * observer is registered before the session starts, so it can see the CONNECTING status raised
 * during start.
 */
package com.nd.android.coresdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.services.IMServer;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A registered observer hears the connection status, a received message and a forced offline. */
@RunWith(RobolectricTestRunner.class)
public class CommonObserverTest {
    /**
     * Copy-on-write lists let the callbacks add entries while the test thread reads them.
     */
    private final List<Integer> mStatuses = new CopyOnWriteArrayList<>();
    private final List<IMessage> mReceived = new CopyOnWriteArrayList<>();
    private final List<String> mForcedOffline = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void observerHearsStatusMessagesAndForceOffline() {
        CoreSdkImpl.getExtensionService().registerCommonObserver(new DefaultMessageObserver() {
            @Override
            public void onIMConnectionStatusChanged(int pStatus) {
                mStatuses.add(pStatus);
            }

            @Override
            public void onMessageReceived(IMessage pMessage) {
                mReceived.add(pMessage);
            }

            @Override
            public void onForceOffLine() {
                mForcedOffline.add("forced");
            }
        });
        ImSession.start();
        // This is checked right after start without waiting, so CONNECTING has already been
        // reported by the time start returns.
        assertTrue(mStatuses.contains(IMConnectionStatusConst.CONNECTING));

        // The raw content is a header line, a blank line, then the body. The observer's message
        // should carry only the body, hi.
        ImSession.receiveFromPeer(ImSession.peerConversationId(), "Content-Type:text/plain\r\n\r\nhi");
        ImSession.await(() -> mReceived.size() == 1);
        assertEquals("hi", mReceived.get(0).getBody().getContent());

        // another Android device of the same user takes the login over
        IMServer.get().loginDevice(ImSession.ME, 3, new LoginDetailItem.DeviceInfo("phone", "wifi", "1.0", 0, 0), "10.0.0.2");
        ImSession.await(() -> mForcedOffline.size() == 1);
        // Only the last recorded status is compared, so other statuses may come between CONNECTING
        // and DISCONNECT.
        ImSession.await(() -> mStatuses.get(mStatuses.size() - 1) == IMConnectionStatusConst.DISCONNECT);
    }
}
