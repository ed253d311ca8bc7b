/*
 * Two static helpers: one logs a warning with a stack frame when it is called on the main thread,
 * the other reads the app's version code from the package manager.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

public final class SystemAndAppInfoUtil {
    private static final String TAG = "SystemAndAppInfoUtil";

    private SystemAndAppInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 在主线程上调用时记录一条警告（耗时操作不应在主线程执行）
     */
    public static void checkMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Only a warning is logged; the calling code still runs on the main thread.
            LogProxy.w(TAG, "called on the main thread:" + Thread.currentThread().getStackTrace()[3]);
        }
    }

    /**
     * 应用的版本号；取不到时为0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 doubles as the not-found value, so callers cannot tell it from a real version code
            // of 0.
            return 0;
        }
    }
}
