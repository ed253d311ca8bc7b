// Stand-in for the IM transport's logger: writes through a strategy (Android's log by default).
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

public final class IMLogger {
    private static IMLoggerStrategyImp sStrategy;

    private IMLogger() {
    }

    public static boolean isDefaultLogger() {
        return sStrategy == null;
    }

    public static void setStrategy(IMLoggerStrategyImp strategy) {
        sStrategy = strategy;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void i(Class<?> tag, String msg) {
        log(Log.INFO, tag.getSimpleName(), msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (sStrategy != null) {
            sStrategy.log(priority, tag, msg);
        } else {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
