/*
 * Holds process-wide static state for the IM SDK: the current user id, the Android context, a
 * database-error flag and a toast flag for event dispatch. The uid is loaded lazily from UCProxy
 * and then feeds both the uri string and the default database name, so setUid changes both.
 */
package com.nd.android.coresdk.common;

import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

public final class IMSDKGlobalVariable {


    /**
     * Zero means the uid is not yet known, and getCurrentUid treats it as the signal to look it up
     * again.
     */
    private static long sUid;

    private static Context sContext;
    private static boolean sDbError = false;    //是否db文件异常

    private static boolean sEventDispatchToast = false;

    private IMSDKGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getCurrentUid(){

        // If the lookup throws, the exception is printed and sUid stays 0, so the next call tries
        // again.
        if (sUid == 0){

            try {
                //从UCProxy获取uid
                 sUid = StringUtils.getLong(UCProxy.getCurrentUser().getUri());

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        return sUid;
    }

    public static String getCurrentUri(){

        // Returns "0" while no uid can be resolved.
        return "" + getCurrentUid();
    }

    public static Context getContext() {
        // A context given to setContext wins; otherwise the proxy's context is fetched on every
        // call.
        return sContext == null ? EnvironmentProxy.getContext() : sContext;
    }

    public static void setUid(long uid) {

        Log.i("IMSDKGlobalVariable", "setUid uid=" + uid + ",olduid=" + sUid);

        IMSDKGlobalVariable.sUid = uid;
    }

    public static void setContext(Context pContext) {
        // Only the first non-null context is kept, and later calls change nothing.
        if (IMSDKGlobalVariable.sContext == null) {
            IMSDKGlobalVariable.sContext = pContext;
        }
    }

    public static String getDefaultDbName(){
        // For uid 12345 this gives "im_msg_12345".
        return "im_msg_" + getCurrentUri();
    }

    public static boolean isDbError() {
        return sDbError;
    }

    public static void setDbError(boolean pSDbError) {
        sDbError = pSDbError;
    }

    /**
     * 设置事件分发之后，是否在本地outter进行toast
     */
    public static void setEventDispatchToast(boolean toast){
        sEventDispatchToast = toast;
    }

    public static boolean getEventDispatchToast(){
        return sEventDispatchToast;
    }

}
