/*
 * Shows a string resource id as a short toast in one call, from whatever context the caller
 * passes.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Short toasts of the IM UI.
 */
public final class ToastUtils {
    private ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
