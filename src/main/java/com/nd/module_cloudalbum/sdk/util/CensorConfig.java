/*
 * Reads the cloud album's censor settings from component config; without configured values,
 * censoring is off and the highlight color is #FF0000.
 */
package com.nd.module_cloudalbum.sdk.util;

import android.graphics.Color;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

/**
 * 敏感词审核的组件配置
 */
public class CensorConfig {

    private static final String COMPONENT = "com.nd.social.cloudalbum";

    public static boolean isCensorEnabled() {
        return Boolean.parseBoolean(ConfigProxy.getService(COMPONENT, "censor_enable", "false"));
    }

    public static int getCensorHighlightTextColor() {
        // Color.parseColor throws IllegalArgumentException if the configured color is malformed.
        return Color.parseColor(ConfigProxy.getService(COMPONENT, "censor_highlight_text_color", "#FF0000"));
    }
}
