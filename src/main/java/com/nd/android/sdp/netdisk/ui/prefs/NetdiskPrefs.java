/*
 * Thin wrapper over the private shared-preferences file netdisk_prefs, looked up from the
 * application context on every call. putInt saves with apply, so the write reaches disk
 * asynchronously while later reads see it at once.
 */
package com.nd.android.sdp.netdisk.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 网盘界面设置(排序方式、显示方式)。
 */
public final class NetdiskPrefs {
    private NetdiskPrefs() {
    }

    private static SharedPreferences prefs() {
        return AppFactory.instance().getIApfApplication().getApplicationContext()
                .getSharedPreferences("netdisk_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
