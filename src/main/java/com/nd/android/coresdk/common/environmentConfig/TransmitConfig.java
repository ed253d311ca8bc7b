/*
 * Resolves the conversation-file transfer URL and the chat service name. The static initializer
 * first replaces the built-in defaults with any non-empty config values. The getters then read
 * config again on first use and cache the result, falling back to those possibly updated defaults
 * only when config is empty.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.text.TextUtils;

public class TransmitConfig {
    private final static String PROPERTY_IM_CONV_FILE_URL = "IM_CONV_FILE_URL";
    private static String transmitUrl = "https://im-conv-file.service.example/v0.2";
    private static String mUrl;

    private final static String PROPERTY_IM_CHAT_SERVICE = "IM_CHAT_SERVICE";
    private static String serviceName = "im_conversation_file";
    private static String mServiceName;

    static {
        // Runs once at class load, before any getter, so transmitUrl and serviceName already hold
        // config values if these existed at that time.
        String config = IMConfigManager.getConfig(PROPERTY_IM_CONV_FILE_URL);
        if (!TextUtils.isEmpty(config)) {
            transmitUrl = config;
        }

        String service = IMConfigManager.getConfig(PROPERTY_IM_CHAT_SERVICE);
        if (!TextUtils.isEmpty(service)) {
            serviceName = service;
        }
    }

    public static String getTransmitUrl(){
        // Reads config again here, so a value that was empty at class load but set later is still
        // picked up on the first call.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = IMConfigManager.getConfig(PROPERTY_IM_CONV_FILE_URL);
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = transmitUrl;
            }
        }

        return mUrl;
    }

    public static String getServiceName(){
        if (TextUtils.isEmpty(mServiceName)) {
            mServiceName = IMConfigManager.getConfig(PROPERTY_IM_CHAT_SERVICE);
            if (TextUtils.isEmpty(mServiceName)) {
                mServiceName = serviceName;
            }
        }

        return mServiceName;
    }
}
