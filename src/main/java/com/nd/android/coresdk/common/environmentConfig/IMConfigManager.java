/*
 * Reads one string property for this core SDK component through ConfigProxy. Callers test the
 * result with TextUtils.isEmpty and substitute their own defaults.
 */
package com.nd.android.coresdk.common.environmentConfig;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

public class IMConfigManager {

    private static final String TAG = "IMConfigManager";

    public static String getConfig(String property) {
        return ConfigProxy.getService("com.nd.sdp.component.im.im-coresdk", property, "");
    }
}
