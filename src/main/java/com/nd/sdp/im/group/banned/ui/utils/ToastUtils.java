/*
 * Shows a string resource as a short toast in one call; the private constructor stops
 * instantiation.
 */
package com.nd.sdp.im.group.banned.ui.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
