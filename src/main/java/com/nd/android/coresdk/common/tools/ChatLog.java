/*
 * Forwards debug and warning messages, tag unchanged, to the transport layer's IMLogger.
 */
package com.nd.android.coresdk.common.tools;

import com.nd.sdp.im.transportlayer.Utils.IMLogger;

public class ChatLog {
    public static void d(String tag, String msg) {
        IMLogger.d(tag,msg);
    }

    public static void w(String tag, String msg) {
        IMLogger.w(tag,msg);
    }
}
