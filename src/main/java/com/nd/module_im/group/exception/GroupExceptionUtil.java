package com.nd.module_im.group.exception;

import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;

/**
 * Turns a group operation's error into a message to show.
 */
public final class GroupExceptionUtil {
    private GroupExceptionUtil() {
    }

    /** The error's own message, or the default string when it has none. */
    public static String getExceptionMessage(Throwable t, int defaultResId) {
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            return t.getMessage();
        }
        return IMGlobalVariable.getContext().getString(defaultResId);
    }
}
