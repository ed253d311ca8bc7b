package com.nd.android.file;

import android.content.Context;
import android.os.Build;

public class AndroidBuild {

    /**
     * True only when the device runs Q or later and the app also targets Q or later; if either is
     * lower, the legacy storage model applies.
     */
    public static boolean isScopedStorage(Context ctx) {

//        在 targetSdk 小于 29 的情况下， Android SDK 29 上的行为与 28 (及其以下) 上的行为一致。
//        对应的 targetSdk >= 29 则相反；也就是说即使手机的 SDK 在 29 版本，但是 targetSdk<29，那么使用旧的 Storage Model。
//        大部分提供的 API 包括 Meida Store/File 都是在兼容模式。

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ctx.getApplicationContext().getApplicationInfo().targetSdkVersion >=  Build.VERSION_CODES.Q;
    }
}
