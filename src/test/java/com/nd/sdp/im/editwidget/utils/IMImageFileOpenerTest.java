/*
 * Checks IMImageFileOpener against PhotoViewPagerActivity. A PNG written to the cache dir opens as
 * an image, and a tap on the page closes the viewer. A local video path opens as a playing
 * VideoView. Native graphics mode makes the PNG decode to a real bitmap, so its width of 8 can be
 * checked.
 */
package com.nd.sdp.im.editwidget.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A local image opens in the viewer, which closes on a tap; a local video plays there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMImageFileOpenerTest {

    /**
     * The ViewPager is the first child of the content frame, and the first page is the pager's
     * first child. Both tests below read the media view at index 1 of that page.
     */
    private static ViewGroup firstPage(Activity viewer) {
        ViewGroup content = viewer.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewPager) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void opensImageAndVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x6 ARGB bitmap is compressed to PNG at quality 100; only its width, 8, is
            // checked later.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        IMImageFileOpener.openLocalImageFile("file://" + file.getPath(), null, activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().get();
        ViewGroup page = firstPage(viewer);
        ImageView image = (ImageView) page.getChildAt(1);
        // Loading is asynchronous. Up to 200 rounds of a 10 ms sleep plus a looper idle, about 2
        // seconds, wait for a BitmapDrawable to replace whatever the view held first.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        page.performClick();
        assertTrue(viewer.isFinishing());

        // The picture file serves as the video's thumbnail argument. The shadow VideoView records
        // the video path without reading it.
        IMImageFileOpener.playLocalVideo("/sdcard/clip.mp4", file.getPath(), activity);
        viewer = Robolectric.buildActivity(PhotoViewPagerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        VideoView video = (VideoView) firstPage(viewer).getChildAt(1);
        assertEquals("/sdcard/clip.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }
}
