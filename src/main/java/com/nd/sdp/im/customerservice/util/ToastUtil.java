/*
 * Shows a short toast with the given message; the class holds only this static method and cannot
 * be instantiated.
 */
package com.nd.sdp.im.customerservice.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
