package com.nd.android.common.widget.recorder.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The view draws the image of the level the volume falls in; pause goes back to the first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumeViewTest {

    private static int drawnColor(VolumeView view) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    @Test
    public void volumeLevelsPickTheirImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VolumeView view = new VolumeView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);

        view.setVolume(0);
        assertEquals(Color.rgb(0x2e, 0x7d, 0x32), drawnColor(view));
        view.setVolume(5000);
        assertEquals(Color.rgb(0xf9, 0xa8, 0x25), drawnColor(view));
        view.setVolume(10000);
        assertEquals(Color.rgb(0xb7, 0x1c, 0x1c), drawnColor(view));
        // A louder volume widens the range, so 10000 is no longer the top level.
        view.setVolume(20000);
        view.setVolume(10000);
        assertEquals(Color.rgb(0xf9, 0xa8, 0x25), drawnColor(view));

        view.pause();
        assertEquals(Color.rgb(0x2e, 0x7d, 0x32), drawnColor(view));
    }

    /** A view taken off its window and put back draws its images again. */
    @Test
    public void drawsAgainWhenReAdded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VolumeView view = new VolumeView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        activity.setContentView(new View(activity));
        activity.setContentView(view);

        view.setVolume(0);
        assertEquals(Color.rgb(0x2e, 0x7d, 0x32), drawnColor(view));
    }
}
