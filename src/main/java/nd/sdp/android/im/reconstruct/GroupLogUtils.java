/*
 * Forwards error logs to LogProxy with the caller's own tag and message, unchanged.
 */
package nd.sdp.android.im.reconstruct;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/** Logs of group operations. */
public final class GroupLogUtils {
    private GroupLogUtils() {
    }

    public static void e(String tag, String message) {
        LogProxy.e(tag, message);
    }
}
