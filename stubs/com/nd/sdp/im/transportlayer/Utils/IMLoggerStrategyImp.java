// Stand-in for the IM transport's log strategy: Android's log, tagged with the app's package.
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.util.Log;

public class IMLoggerStrategyImp {
    private final String mPrefix;

    public IMLoggerStrategyImp(Context context) {
        mPrefix = context == null ? "" : context.getPackageName() + "/";
    }

    void log(int priority, String tag, String msg) {
        Log.println(priority, mPrefix + tag, String.valueOf(msg));
    }
}
