/*
 * Checks two ImageLoaderUtils entry points against the image loader: a local PNG shown with a
 * listener, and a user's avatar fetched from the content service. displaysPictureFile expects the
 * default thumbnail resource at once, and the decoded bitmap later. That bitmap must reach both
 * the listener and the view. displaysCircleAvatar first uploads an avatar to the content service,
 * then waits for the view to hold a bitmap of that width.
 */
package com.nd.sdp.im.editwidget.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.im.stub.server.StubServer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A picture file and a user's avatar are shown through the image loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderUtilsTest {

    @Test
    public void displaysPictureFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(activity);
        // A one-element array lets the anonymous listener set a value the test reads, since a
        // captured local must be effectively final.
        final Bitmap[] loaded = new Bitmap[1];

        ImageLoaderUtils.displayPictureFile("file://" + file.getPath(), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loaded[0] = loadedImage;
            }
        });
        // Right after the call, before the looper has run, the view shows the placeholder
        // resource.
        assertEquals(R.drawable.editwidget_thumb_image_default,
                shadowOf(imageView.getDrawable()).getCreatedFromResId());
        // Waits up to 200 rounds of 10 ms plus a looper idle, about 2 seconds, for the listener to
        // receive the bitmap.
        for (int i = 0; i < 200 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(loaded[0]);
        assertEquals(8, loaded[0].getWidth());
        // The bitmap handed to the listener must be the same one the view displays.
        assertEquals(loaded[0], ((BitmapDrawable) imageView.getDrawable()).getBitmap());
    }

    /**
     * A user's avatar put on the content service is shown. Legacy graphics, as the other tests of the
     * stand-in servers: a sandbox that starts them takes their handlers over.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void displaysCircleAvatar() throws Exception {
        StubServer.start();
        // The avatar is PUT to the content_service base_url plus /avatar/1007/1007.jpg, with "" as
        // the fallback base. It is a 7x5 PNG, so the width checked below is 7.
        HttpURLConnection put = (HttpURLConnection) new URL(ConfigProxy.getService("content_service", "base_url", "")
                + "/avatar/1007/1007.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 200 response confirms the upload before the display starts.
        assertEquals(200, put.getResponseCode());
        ImageView imageView = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());

        // Uid 1007 is the one in the upload path above.
        ImageLoaderUtils.displayCircleAvatar(1007, imageView);
        for (int i = 0; i < 200 && !(imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
    }
}
