// Stand-in for the maker's platform proxy layer: logging, to Android's log.
package com.nd.sdp.android.proxylayer.logProxy;

import android.util.Log;

public final class LogProxy {
    private LogProxy() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
