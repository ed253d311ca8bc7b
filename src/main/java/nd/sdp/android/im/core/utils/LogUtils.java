/*
 * Writes warnings through LogProxy, always under the fixed tag IMSDK; callers pass only text.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/** Logs of the IM SDK. */
public final class LogUtils {
    private static final String TAG = "IMSDK";

    private LogUtils() {
    }

    public static void w(String message) {
        LogProxy.w(TAG, message);
    }
}
