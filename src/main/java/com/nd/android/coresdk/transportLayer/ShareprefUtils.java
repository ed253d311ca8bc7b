/*
 * Wraps the private "transport_config" SharedPreferences file through a lazily created shared
 * instance. It records whether the last shutdown was normal.
 */
package com.nd.android.coresdk.transportLayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;

public final class ShareprefUtils {


    /**
     * Built on the first getInstance call; any context passed on later calls is ignored.
     */
    private static ShareprefUtils Instance = null;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public final static String IS_NORMAL_SHUTDOWN = "IS_NORMAL_SHUTDOWN";
    public final static String USER_ID = "USER_ID";

    public ShareprefUtils(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }

        this.sp = context.getSharedPreferences("transport_config", Context.MODE_PRIVATE);
        // One editor is created here and reused for every write.
        editor = sp.edit();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public synchronized static ShareprefUtils getInstance(Context ctx) {
        if (Instance == null) {
            Instance = new ShareprefUtils(ctx);
        }
        return Instance;
    }

    public boolean isNormalShutdown() {
        // Returns false when the flag was never saved.
        return sp.getBoolean(IS_NORMAL_SHUTDOWN, false);
    }

    public void saveNormalShutdown(boolean bNormal) {
        TransportLogUtils.I("saveNormalShutdown:" + bNormal);
        editor.putBoolean(IS_NORMAL_SHUTDOWN, bNormal);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
