// Stand-in for the maker's platform proxy layer: error reports. The maker sends them to its error
// collector; here they go to Android's log.
package com.nd.sdp.android.proxylayer.errorProxy;

import android.util.Log;

public final class ErrorProxy {
    private ErrorProxy() {
    }

    public static void onError(String tag, int code, Throwable throwable) {
        onError(tag, code, null, null, throwable);
    }

    public static void onError(String tag, int code, String traceId, String info, Throwable throwable) {
        Log.e(tag, "error code=" + code + ", traceId=" + traceId + ", info=" + info, throwable);
    }

    public static void onFatalError(String tag, int code, String traceId, String info, Throwable throwable) {
        Log.wtf(tag, "fatal code=" + code + ", traceId=" + traceId + ", info=" + info, throwable);
    }
}
