/*
 * Checks that a P2P conversation is shared by a user pair: user 3001 creates one with 3002, then
 * 3002 asks for one with 3001 and gets the same id. Info read as 3002 names 3001 as member and
 * carries the id as its numeric gid. An unknown id gives null.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The P2P conversation REST calls: create (GET, then POST when there is none) and get info. */
@RunWith(RobolectricTestRunner.class)
public class IMCoreApiComTest {

    private static void signIn(long uid) {
        // Sets the user in both UCProxy and IMSDKGlobalVariable; later calls run as this uid until
        // the next signIn.
        UCProxy.setCurrentUser(String.valueOf(uid));
        IMSDKGlobalVariable.setUid(uid);
    }

    @Test
    public void createsOneConversationPerPairAndReadsItsInfo() {
        StubServer.start();
        signIn(3001);
        P2PConversationInfo created = IMCoreApiCom.createP2pConversation("3002");
        assertFalse(created.getConvid().isEmpty());
        assertEquals("3002", created.getMember());

        signIn(3002);
        // The same pair from the other side is expected to get the existing conversation back, not
        // a new one.
        assertEquals(created.getConvid(), IMCoreApiCom.createP2pConversation("3001").getConvid());
        ConversationInfo info = IMCoreApiCom.getConversationInfo(created.getConvid());
        assertEquals("3001", info.getMember());
        assertEquals(Long.parseLong(created.getConvid()), info.getGid());

        assertNull(IMCoreApiCom.getConversationInfo("no-such-conversation"));
    }
}
