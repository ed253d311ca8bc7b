/*
 * Resolves the agent service base URL and the avatar service name. Each comes from the component
 * config, with a built-in default used when the config value is empty. The result is cached in a
 * static field.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.text.TextUtils;

public class AgentUrlConfig {
    private final static String PROPERTY_AGENT_URL = "AGENT_URL";
    private final static String PROPERTY_AGENT_AVATAR_SERVICE = "AGENT_AVATAR_SERVICE";
    private final static String AGENT_URL = "https://im-agent.service.example/v0.2/api";
    private final static String AGENT_AVATAR_SERVICE = "product_content_im_agent_avata";

    private static String mUrl;
    private static String mAvatarService;

    /**
     * Lazy cache: config is read only while mUrl is empty. Because the fallback is never empty,
     * later config changes are not seen once a value is set.
     */
    public static String getAgentUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = IMConfigManager.getConfig(PROPERTY_AGENT_URL);
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = AGENT_URL;
            }
        }

        return mUrl;
    }

    /**
     * Same pattern as getAgentUrl, with its own property, default and cache field.
     */
    public static String getAvatarService() {
        if (TextUtils.isEmpty(mAvatarService)) {
            mAvatarService = IMConfigManager.getConfig(PROPERTY_AGENT_AVATAR_SERVICE);
            if (TextUtils.isEmpty(mAvatarService)) {
                mAvatarService = AGENT_AVATAR_SERVICE;
            }
        }

        return mAvatarService;
    }
}
