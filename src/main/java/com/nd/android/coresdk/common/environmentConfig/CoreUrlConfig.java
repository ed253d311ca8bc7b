/*
 * Supplies two independent base URLs, the core URL and the core API URL. Each is resolved lazily
 * from its own config property, falls back to its own hardcoded default, and is cached in its own
 * static field.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.text.TextUtils;

public class CoreUrlConfig {
    private final static String PROPERTY_CORE_URL = "ENTITY_GROUP_URL";
    private final static String CORE_URL = "https://imcore.service.example/v0.2/api";
    private static String mUrl;

    private final static String PROPERTY_CORE_API_URL = "IM_CORE_API";
    private final static String CORE_API_URL = "https://imcoreapi.service.example/v1.0/api";
    private static String mCoreApiUrl;

    /**
     * Once mUrl is non-empty it is returned without re-reading config, so only the first
     * successful resolution counts.
     */
    public static String getCoreUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = IMConfigManager.getConfig(PROPERTY_CORE_URL);
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = CORE_URL;
            }
        }

        return mUrl;
    }

    public static String getCoreApiUrl() {
        if (TextUtils.isEmpty(mCoreApiUrl)) {
            mCoreApiUrl = IMConfigManager.getConfig(PROPERTY_CORE_API_URL);
            if (TextUtils.isEmpty(mCoreApiUrl)) {
                mCoreApiUrl = CORE_API_URL;
            }
        }

        return mCoreApiUrl;
    }
}
