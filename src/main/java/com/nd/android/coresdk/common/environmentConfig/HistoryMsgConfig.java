/*
 * Resolves the history-message search service address from config, falling back to the default
 * held in mHistoryMsgUrl. Whichever value is chosen is cached in mUrl.
 */
package com.nd.android.coresdk.common.environmentConfig;

import android.text.TextUtils;

/**
 * 历史消息URL配置
 *
 */
public final class HistoryMsgConfig {

    private final static String PROPERTY_HISTORY_MSG_URL = "HISTORY_MSG_URL";
    private static String mHistoryMsgUrl = "https://im-message-search.service.example/v2.0/";
    private static String mUrl;

    /**
     * 获取历史消息地址
     */
    public static String getHistoryMsgService() {
        // Config is consulted only while mUrl is empty; after the first call the cached value is
        // returned.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = IMConfigManager.getConfig(PROPERTY_HISTORY_MSG_URL);
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = mHistoryMsgUrl;
            }
        }
        return mUrl;
    }

}
