/*
 * Holds the private conversation record that createP2pConversation deserialises from the
 * conversations endpoint, ignoring unknown JSON keys. Its main use is getMember, which names the
 * other party in the member list relative to the current user's uri; toString renders the members
 * through getMembers.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PConversationInfo {

    @JsonProperty("gid")
    private long gid;//私聊id

    @JsonProperty("conv_id")
    private String convid = "";

    @JsonProperty("conv_type")
    private int conv_type;

    @JsonProperty("members")
    private List<String> members; // 私聊成员

    @JsonProperty("archived")
    private String archived;

    public P2PConversationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConvid() {
        return convid;
    }

    /**
     * Unlike ConversationInfo.getMember, this requires at least two members, so ["me"] yields null
     * rather than "me". With ["me","bob"] or ["bob","me"] and current uri "me", the result is
     * "bob". Entries after the second are never looked at.
     */
    public String getMember() {
        if (members == null || members.size() < 2) {
            return null;
        }
        String member = members.get(0);
        if (member == null) {
            return null;
        }
        if (member.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return members.get(1);
        }
        return member;
    }

    @Override
    public String toString() {
        return "P2PConversationInfo{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", conv_type=" + conv_type +
                ", members=" + getMembers() +
                ", archived='" + archived + '\'' +
                '}';
    }

    /**
     * Formats members for toString as "[a,b,]", with null for a null list.
     */
    private String getMembers() {
        if (this.members == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (String member : members) {
            sb.append(member).append(",");
        }
        sb.append("]");
        return sb.toString();
    }
}
