/*
 * Builds one message of each kind through the SDK's message factory and decodes what each would
 * send. Each decoded message must keep its kind and key fields. roundTrip casts the built message
 * to IMMessage, takes its send content and hands it to MessageDecoder.parseChatContent, so no
 * connection or server is involved. The image and file messages are given real paths, so a 40x30
 * PNG and a ten-byte text file are first written to the app cache. The control and sync builders
 * are reached through the concrete MessageBuilderFactory.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_Typing;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilderFactory;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Each kind of message builds, and what it sends decodes back to the same kind. */
@RunWith(RobolectricTestRunner.class)
public class MessageBuildTest {

    /**
     * Decodes the content the message would send, as user 1001 in conversation c1; the other
     * arguments are the same for every kind, so differences between the decoded messages come only
     * from the content.
     */
    private static IMMessage roundTrip(IMessage built) {
        IMMessage message = (IMMessage) built;
        return MessageDecoder.parseChatContent(message.getSendContent(), "1001", 1, 1, 0, "c1", true, 0);
    }

    @Test
    public void eachKindBuildsAndDecodes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(image)) {
            // The image builder is given this file's path, so a real PNG is written first; 40x30
            // pixels keeps it small.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File doc = new File(context.getCacheDir(), "notes.txt");
        try (OutputStream out = new FileOutputStream(doc)) {
            // "some notes" is ten bytes in UTF-8, which is the file size asserted for the decoded
            // file body below.
            out.write("some notes".getBytes("UTF-8"));
        }
        IMessageBuilderFactory factory = CoreSdkImpl.getMessageService().getMessageFactory();

        IMMessage text = roundTrip(factory.text("hello").setBurnTime(10).build());
        assertTrue(text.getBody() instanceof TextMessageBody);
        assertEquals("hello", text.getBody().getContent());
        // The burn time of 10 set on the builder must survive encoding, so the decoded message
        // answers true to isBurn.
        assertTrue(text.isBurn());

        // needCompress is set on this builder, and the decoded body's isFullImage is expected to
        // be the string "false".
        IMMessage picture = roundTrip(factory.image().byPath(image.getAbsolutePath()).needCompress().build());
        assertEquals("img/xml", picture.getContentType());
        assertEquals("photo.png", ((ImageBody) picture.getBody()).getName());
        assertEquals("false", ((ImageBody) picture.getBody()).isFullImage());

        IMMessage file = roundTrip(factory.file().byPath(doc.getAbsolutePath()).build());
        assertEquals("file/xml", file.getContentType());
        assertEquals(10, ((FileBody) file.getBody()).getFileSize());

        // The control and sync builders come from the concrete factory, hence the casts; a TYPING
        // control must decode to ControlBody_Typing.
        IMMessage typing = roundTrip(((MessageBuilderFactory) factory).control().fromType(ControlBody.TYPING).build());
        assertTrue(typing.getBody() instanceof ControlBody_Typing);

        IMMessage system = roundTrip(((MessageBuilderFactory) factory).sync("{\"a\":1}").build());
        assertEquals("docsync/json", system.getContentType());
    }
}
