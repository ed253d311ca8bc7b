/*
 * Returns the core tools base URL from config, or the built-in default when config is empty, and
 * caches whichever is chosen on first call.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.text.TextUtils;

public class CoreToolsUrlConfig {

    private final static String PROPERTY_CORE_TOOLS_URL = "APP_MENU_URL";
    private final static String CORE_TOOLS_URL = "https://im-tools.service.example/v0.1";

    private static String mUrl;

    public static String getCoreToolsUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = IMConfigManager.getConfig(PROPERTY_CORE_TOOLS_URL);
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = CORE_TOOLS_URL;
            }
        }

        return mUrl;
    }

}
