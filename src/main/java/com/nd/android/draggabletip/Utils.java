package com.nd.android.draggabletip;

import android.graphics.Rect;
import android.view.View;

/**
 * Screen helpers of the draggable tip.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The height of the status bar above the view's window: the top of the window's visible frame.
     */
    public static int getStatusBarHeight(View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
