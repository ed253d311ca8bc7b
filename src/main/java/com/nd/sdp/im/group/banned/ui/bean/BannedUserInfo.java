/*
 * Immutable row data for the ban list, set once in the constructor.
 */
package com.nd.sdp.im.group.banned.ui.bean;

/**
 * <p>禁言列表中的一行：成员、剩余禁言时长（-1 永久）、我能否为其解禁</p>
 */
public class BannedUserInfo {
    private final String mUri;
    private final long mBanRestTime;
    /**
     * Whether the current user may lift this member's ban, fixed when the row is built.
     */
    private final boolean mUnbanable;

    public BannedUserInfo(String uri, long banRestTime, boolean unbanable) {
        mUri = uri;
        mBanRestTime = banRestTime;
        mUnbanable = unbanable;
    }

    public String getUri() {
        return mUri;
    }

    public long getBanRestTime() {
        return mBanRestTime;
    }

    public boolean isUnbanable() {
        return mUnbanable;
    }
}
