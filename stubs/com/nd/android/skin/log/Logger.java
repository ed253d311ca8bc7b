// Stand-in for the maker's skin library logger: writes to the Android log.
package com.nd.android.skin.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
