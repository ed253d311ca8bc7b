// Stand-in for the maker's UI resource library: the Activity that a context wraps.
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class StyleUtils {
    private StyleUtils() {
    }

    /** The Activity found by unwrapping {@code context}, or null. */
    public static Activity contextWrapperToActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The Activity a themed context wraps, or null. */
    public static Activity contextThemeWrapperToActivity(Context context) {
        return contextWrapperToActivity(context);
    }
}
