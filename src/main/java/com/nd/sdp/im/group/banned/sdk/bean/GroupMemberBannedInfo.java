/*
 * One member's entry in the ban policy, read from JSON with unknown fields ignored.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>群成员的禁言信息：expire_time 为禁言结束的服务器时间，-1 为永久</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberBannedInfo {
    @JsonProperty("uid")
    private String mUid;
    /**
     * A member with no expire_time reads 0, not -1.
     */
    @JsonProperty("expire_time")
    private long mExpireTime;

    public String getUid() {
        return mUid;
    }

    public long getExpireTime() {
        return mExpireTime;
    }
}
