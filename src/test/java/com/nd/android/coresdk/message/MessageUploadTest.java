/*
 * Sends image messages built from small PNG files and checks the upload step that comes before
 * sending. When the send completes with status 3, the image body has a dentry id and the content
 * IMServer stored contains it. This shows the message went out with the upload result in its body.
 * The second test stops the transfer as soon as the message has an upload task id, through an
 * observer on message sends, and expects nothing on the server and a status other than 3.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.DefaultMessageObserver;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.services.IMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** An image is uploaded through the upload proxy before it is sent; a stopped transfer is not sent. */
@RunWith(RobolectricTestRunner.class)
public class MessageUploadTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    /**
     * Writes a 20x20 PNG under the given name in the app cache and builds an image message from
     * its path, with no further builder options.
     */
    private static IMMessage image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().image()
                .byPath(file.getAbsolutePath()).build();
    }

    @Test
    public void imageIsUploadedThenSent() throws Exception {
        ImSession.start();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        IMMessage message = image("a.png");
        conversation.sendMessage(message);

        ImSession.await(() -> message.getStatus() == 3);
        String dentryId = ((ImageBody) message.getBody()).getDentryId();
        assertFalse(dentryId.isEmpty());
        // The dentry id from the upload must appear in the content the server stored, which ties
        // the sent message to the upload.
        assertTrue(IMServer.get().messages(conversation.getConversationId()).get(0).content.contains(dentryId));
    }

    @Test
    public void stoppedTransferIsNotSent() throws Exception {
        ImSession.start();
        IMConversationImpl conversation = ImSession.conversationWith(ImSession.PEER);
        final IMMessage message = image("b.png");
        // Stops the transfer once it has a task id, as a user deleting the message would.
        CoreSdkImpl.getExtensionService().registerCommonObserver(new DefaultMessageObserver() {
            @Override
            public void onMessageSend(IMessage sent) {
                // Acts only for this message, and only on a call where its ext value taskId_upload
                // is already set.
                if (sent == message && message.getExtValue("taskId_upload") != null) {
                    IMSDKMessageUtils.removeTransmittingTask(message);
                }
            }
        });
        conversation.sendMessage(message);

        ImSession.await(() -> message.getExtValue("taskId_upload") != null);
        // Gives the stopped transfer 300 ms in which a send, had one happened, would show up on
        // the server.
        Thread.sleep(300);
        assertEquals(0, IMServer.get().messages(conversation.getConversationId()).size());
        // The status must not be 3, the value the first test waits for after a completed send.
        assertFalse(message.getStatus() == 3);
    }
}
