/*
 * Bean for one peer-to-peer group item, filled by Jackson from the items array of a /group_p2p
 * response wrapped in P2PEntityGroupInfo. It stores the two parties in member1 and member2 rather
 * than a list. The fields are public and also have setters. mRequestConversationId is extra state
 * carried by callers through its accessor pair.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

/** @deprecated */
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class P2PEntityGroup {
    @JsonProperty("gid")
    public long gid;
    @JsonProperty("convid")
    public String convid = "";
    /**
     * member1 and member2 default to "", so a missing key makes getMember return null rather than
     * fail.
     */
    @JsonProperty("member1")
    public String member1 = "";
    @JsonProperty("member2")
    public String member2 = "";
    @JsonProperty("ctime")
    public long ctime;
    private String mRequestConversationId;

    public P2PEntityGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setGid(long outGid) {
        this.gid = outGid;
    }

    public void setConvid(String outConvid) {
        this.convid = outConvid;
    }

    public void setMember1(String outMember1) {
        this.member1 = outMember1;
    }

    public void setMember2(String outMember2) {
        this.member2 = outMember2;
    }

    public void setCtime(long outCtime) {
        this.ctime = outCtime;
    }

    public long getGid() {
        return this.gid;
    }

    public long getCtime() {
        return this.ctime;
    }

    public String getConvid() {
        return this.convid;
    }

    /**
     * Returns null unless both members are non-empty. It then returns member2 when member1 equals
     * the current user's uri, and member1 otherwise. With member1 "me", member2 "bob" and current
     * uri "me", it returns "bob". With member1 "bob", it returns "bob" regardless of member2. With
     * member2 "", it returns null.
     */
    public String getMember() {
        return !TextUtils.isEmpty(this.member1) && !TextUtils.isEmpty(this.member2) ? (this.member1.equals(IMSDKGlobalVariable.getCurrentUri()) ? this.member2 : this.member1) : null;
    }

    public String getMember1() {
        return this.member1;
    }

    public String getMember2() {
        return this.member2;
    }

    public String getRequestConversationId() {
        return mRequestConversationId;
    }

    public void setRequestConversationId(String pRequestConversationId) {
        mRequestConversationId = pRequestConversationId;
    }

    @Override
    public String toString() {
        return "P2PEntityGroup{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", member1='" + member1 + '\'' +
                ", member2='" + member2 + '\'' +
                ", ctime=" + ctime +
                ", mRequestConversationId='" + mRequestConversationId + '\'' +
                '}';
    }
}
