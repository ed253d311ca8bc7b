/*
 * Drives a GooViewListener on a 40 by 40 badge with synthetic touch events and checks the outcome
 * through the overridden callbacks and the count of views in the window manager. Touch down hides
 * the badge and adds one overlay window. A release far away calls onDisappear with the drag center
 * and keeps one window for the pop until 500 ms pass. A drag out and back calls onReset(true) and
 * restores the badge with no extra window.
 */
package com.nd.android.draggabletip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** A badge dragged away pops; one released near its place comes back. */
@RunWith(RobolectricTestRunner.class)
public class GooViewListenerTest {
    private Activity activity;
    private TextView badge;
    /**
     * Set by onDisappear; null means it was never called.
     */
    private PointF disappearedAt;
    /**
     * Boxed so null can mean onReset was never called, apart from a false argument.
     */
    private Boolean resetOutOfRange;
    private float x;
    private float y;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        badge = new TextView(activity);
        badge.setText("3");
        FrameLayout root = new FrameLayout(activity);
        root.addView(badge, new FrameLayout.LayoutParams(40, 40));
        activity.setContentView(root);
        // Runs pending layout so getLocationOnScreen below gives the badge's laid-out place.
        shadowOf(Looper.getMainLooper()).idle();
        badge.setOnTouchListener(new GooViewListener(activity, badge, android.R.color.holo_red_light) {
            @Override
            public void onReset(boolean outOfRange) {
                resetOutOfRange = outOfRange;
            }

            @Override
            public void onDisappear(PointF dragCenter) {
                disappearedAt = dragCenter;
            }
        });
        int[] location = new int[2];
        badge.getLocationOnScreen(location);
        // Center of the 40 by 40 badge: its screen position plus half of each side, 20.
        x = location[0] + 20;
        y = location[1] + 20;
    }

    private void touch(int action, float atX, float atY) {
        // Down time and event time are both 0 and the coordinates are the screen-based ones from
        // setUp.
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, atX, atY, 0));
    }

    private int overlays() {
        // Counts every view in the activity's window manager, its own included, so tests compare
        // against a count taken first.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().size();
    }

    @Test
    public void draggedFarAndReleasedPops() {
        int windows = overlays();
        touch(MotionEvent.ACTION_DOWN, x, y);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(windows + 1, overlays());
        // Moves 200 px to the right of the center.
        touch(MotionEvent.ACTION_MOVE, x + 200, y);
        touch(MotionEvent.ACTION_UP, x + 200, y);

        assertEquals(new PointF(x + 200, y), disappearedAt);
        assertNull(resetOutOfRange);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The goo copy gave way to the pop, which goes after its 500 ms.
        assertEquals(windows + 1, overlays());
        // Advances the main looper just past 500 ms so the delayed removal of the pop runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(501));
        assertEquals(windows, overlays());
    }

    @Test
    public void draggedOutAndBackComesBack() {
        int windows = overlays();
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 200, y);
        // Comes back to 5 px from the center after having been 200 px out, which gives
        // onReset(true) instead of a pop.
        touch(MotionEvent.ACTION_MOVE, x + 5, y);
        touch(MotionEvent.ACTION_UP, x + 5, y);

        assertNotNull(resetOutOfRange);
        assertEquals(true, resetOutOfRange);
        assertNull(disappearedAt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(windows, overlays());
    }
}
