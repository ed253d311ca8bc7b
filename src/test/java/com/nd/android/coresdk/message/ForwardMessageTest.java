/*
 * Builds an associate message from two messages ME received from PEER, sends it and then reads it
 * back the way a receiver would. The two items come from ImSession.receiveFromPeer, so they are
 * messages already stored locally. The bundle is built through the concrete MessageBuilderFactory
 * and sent through the P2P conversation. Once its status reaches 3, the newest message IMServer
 * holds for the conversation is decoded with MessageDecoder. The decoded body must carry a
 * resource id and the title, return both items in order, and let the resource be copied.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.forward.ForwardMessageCom;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A bundle of forwarded messages is stored on the server when sent, read back by the receiver and copied. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    @After
    public void tearDown() {
        // Stopping after every test, pass or fail, keeps the next test from inheriting this test's
        // connection or signed-in user.
        ImSession.stop();
    }

    @Test
    public void bundleIsCreatedAndReadBack() throws Exception {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        List<ForwardMessageItem> items = new ArrayList<>();
        for (String text : new String[]{"one", "two"}) {
            ForwardMessageItem item = new ForwardMessageItem();
            item.setMessage(ImSession.receiveFromPeer(conversationId, text));
            items.add(item);
        }
        // The cast to MessageBuilderFactory gives access to associate(), which this test calls on
        // the concrete factory.
        MessageBuilderFactory factory = (MessageBuilderFactory) CoreSdkImpl.getMessageService().getMessageFactory();
        IMMessage bundle = (IMMessage) factory.associate()
                .fromForwardMessages(items, 1, 2, "chat", "one two", 0).build();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        conversation.sendMessage(bundle);
        ImSession.await(() -> bundle.getStatus() == 3);

        List<IMServer.StoredMessage> stored = IMServer.get().messages(conversationId);
        // The last stored message is the bundle sent above, because start() reset IMServer and the
        // two received messages were delivered before it; its raw content is decoded as ME would
        // receive it.
        IMMessage received = MessageDecoder.parseChatContent(stored.get(stored.size() - 1).content,
                ImSession.ME, 3, 3, 0, conversationId, false, 0);
        AssociateMessageBody body = (AssociateMessageBody) received.getBody();
        assertFalse(body.getRid().isEmpty());
        assertEquals("chat", body.getTitle());
        // Reads the forwarded items back through the resource the body refers to; the second item
        // must be the "two" message, so the order of the list passed to fromForwardMessages is
        // kept.
        List<ForwardMessageItem> readBack = body.queryMultiForwardMessageResource();
        assertEquals(2, readBack.size());
        assertEquals("two", readBack.get(1).getMessage().getBody().getContent());
        // Copying the resource from the conversation into the same conversation must return a
        // result that carries a resource id.
        assertNotNull(ForwardMessageCom.copyMultiForwardMessageResource(conversationId, body.getRid(), conversationId).rid);
    }
}
