package com.nd.android.coresdk.message;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.imcore.services.IMServer;
import com.nd.sdp.im.stub.server.StubServer;

import java.util.concurrent.Callable;

/** The signed-in app user ME, connected to the stand-in IM server, and a partner PEER. */
public final class ImSession {
    public static final String ME = "1001";
    public static final String PEER = "1002";

    private ImSession() {
    }

    public static void start() {
        StubServer.start();
        // IM going since the app's start (for a user signed in then) ends first.
        if (UCProxy.getCurrentUser() != null
                || CoreSdkImpl.getConnectService().getConnectionStatus() != IMConnectionStatusConst.DISCONNECT) {
            stop();
        }
        IMServer.get().reset();
        UCProxy.setCurrentUser(ME);
        CoreSdkImpl.getConnectService().startIM();
        await(() -> CoreSdkImpl.getConnectService().getConnectionStatus() == IMConnectionStatusConst.CONNECT);
    }

    public static void stop() {
        CoreSdkImpl.getConnectService().stopIM();
        // Signed out, a task still running from this test opens no database under ME's name, which
        // the next test would otherwise get back from IMDbUtils.
        UCProxy.setCurrentUser(null);
        IMDbUtils.close();
    }

    /** ME's P2P conversation with uri, with its server id. */
    public static IMConversationImpl conversationWith(String uri) {
        IMConversationImpl conversation = (IMConversationImpl) CoreSdkImpl.getConversationService()
                .createConversation(null, uri, 0);
        return conversation;
    }

    /** The server id of the P2P conversation between ME and PEER. */
    public static String peerConversationId() {
        return IMCoreApiCom.createP2pConversation(PEER).getConvid();
    }

    /** PEER sends content (headers, an empty line, the body) to ME online; ME's app stores it. */
    public static IMMessage receiveFromPeer(String conversationId, String content) {
        final long msgId = IMServer.get().deliver(ME, PEER, conversationId, 0, content, IMServer.Delivery.ONLINE);
        await(() -> MessageDbOperator.getMessageByMsgId(conversationId, msgId) != null);
        return MessageDbOperator.getMessageByMsgId(conversationId, msgId);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
