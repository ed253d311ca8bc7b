// Stand-in for the IM transport's upload log: the maker sends these lines to its log server; here
// they go to the transport logger.
package com.nd.sdp.im.transportlayer.Utils;

public final class TransportLogUtils {
    private TransportLogUtils() {
    }

    public static void I(String msg) {
        IMLogger.i("TransportLog", msg);
    }

    public static void UploadLogI(String tag, String msg) {
        IMLogger.i(tag, msg);
    }

    public static void UploadLogW(String tag, String msg) {
        IMLogger.w(tag, msg);
    }

    public static void UploadLogE(String tag, String msg) {
        IMLogger.e(tag, msg);
    }
}
