/*
 * Converts dp to pixels and rounds half up: 3dp at density 1.5 gives 4.5 + 0.5, so 5 pixels.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

public class DimenUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
