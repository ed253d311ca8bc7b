/*
 * Maps each ban mode to the string the server uses for it.
 */
package com.nd.sdp.im.group.banned.sdk;

/**
 * <p>群禁言方式：黑名单（名单内成员禁言）或白名单（全群禁言，名单内成员可发言）</p>
 */
public enum BannedType {
    BlackList("blacklist"),
    WhiteList("whitelist");

    private final String mValue;

    BannedType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public static BannedType getType(String value) {
        for (BannedType type : values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        // Returns null for an unknown or null value, so callers must check the result.
        return null;
    }
}
