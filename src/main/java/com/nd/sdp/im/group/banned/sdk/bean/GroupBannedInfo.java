/*
 * Server answer for a group's ban policy, holding the mode string, the member list and the server
 * time; unknown JSON fields are ignored.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.im.group.banned.sdk.BannedType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>群禁言信息：禁言方式、名单成员及服务器时间</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupBannedInfo {
    @JsonProperty("type")
    private String mType;
    /**
     * Starts as an empty list, so it is not null when the JSON has no members field.
     */
    @JsonProperty("members")
    private List<GroupMemberBannedInfo> mMembers = new ArrayList<>();
    @JsonProperty("service_time")
    private long mServiceTime;

    /**
     * Null when the mode string is unknown.
     */
    public BannedType getType() {
        return BannedType.getType(mType);
    }

    public List<GroupMemberBannedInfo> getGroupMemberBannedInfos() {
        return mMembers;
    }

    public long getServiceTime() {
        return mServiceTime;
    }
}
