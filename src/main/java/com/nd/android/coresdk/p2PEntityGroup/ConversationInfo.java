/*
 * Holds a conversation record that Jackson fills from JSON keys such as conv_id, members, title
 * and online_member_num, ignoring unknown keys. IMCoreApiCom.getConversationInfoWithException
 * produces it from a GET on the conversations endpoint. getMember picks the other party from the
 * member list by skipping the entry that equals the current user's uri, while getMember1 and
 * getMember2 return raw positions. mRequestConversationId carries no @JsonProperty and is read and
 * written through its own accessor pair.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationInfo {

    /**
     * gid defaults to 0 and convid to "", so a response lacking those keys leaves them at those
     * values instead of null.
     */
    @JsonProperty("gid")
    private long gid = 0;//私聊id ，群聊id

    @JsonProperty("conv_id")
    private String convid = "";

    @JsonProperty("conv_type")
    private int conv_type;

    @JsonProperty("members")
    private List<String> members; // 私聊成员

    @JsonProperty("title")
    private String title; // 群聊标题

    @JsonProperty("creator")
    private String creator; //群聊创建者

    @JsonProperty("archived")
    private String archived; //群聊是否归档

    @JsonProperty("ext_info")
    private String ext_info; //扩展信息

    @JsonProperty("online_member_num")
    private int online_member_num; //当前在线人数

    @JsonProperty("last_login_time")
    private long last_login_time; //上次登录的时间

    private String mRequestConversationId;

    public ConversationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRequestConversationId() {
        return mRequestConversationId;
    }

    public void setRequestConversationId(String pRequestConversationId) {
        mRequestConversationId = pRequestConversationId;
    }

    public String getConvid() {
        return convid;
    }

    public long getGid() {
        return gid;
    }

    /**
     * Returns the first member unless it equals the current user's uri and a second entry exists,
     * in which case it returns the second. With ["me","bob"] and current uri "me" it returns
     * "bob". With ["me"] it returns "me". A null or empty list, or a null first entry, gives null.
     */
    public String getMember() {
        if (members == null || members.isEmpty()) {
            return null;
        }

        String member = members.get(0);
        if (member == null) {
            return null;
        }

        // The size check keeps members.get(1) in bounds, so a one-member list falls through and
        // returns its only entry.
        if (members.size() > 1 && member.equals(IMSDKGlobalVariable.getCurrentUri())) {
            return members.get(1);
        }
        return member;
    }

    public int getConv_type() {
        return conv_type;
    }

    @Override
    public String toString() {
        return "ConversationInfo{" +
                "gid=" + gid +
                ", convid='" + convid + '\'' +
                ", conv_type=" + conv_type +
                ", members=" + getMembers() +
                ", title='" + title + '\'' +
                ", creator='" + creator + '\'' +
                ", archived='" + archived + '\'' +
                ", ext_info='" + ext_info + '\'' +
                ", online_member_num=" + online_member_num +
                ", last_login_time=" + last_login_time +
                ", mRequestConversationId='" + mRequestConversationId + '\'' +
                '}';
    }

    /**
     * Builds the member text for toString only, as "[a,b,]" with a comma after every entry. A null
     * list gives null and an empty list gives "[]".
     */
    private String getMembers(){
        if (this.members == null){
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (String member : members){
            sb.append(member).append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns the raw first entry, or null when the list is null or empty.
     */
    public String getMember1() {
        if(members == null || members.isEmpty()) {
            return null;
        }

        return members.get(0);
    }

    /**
     * Returns the raw second entry, or null when there are fewer than two.
     */
    public String getMember2() {
        if(members == null || members.size() < 2) {
            return null;
        }

        return members.get(1);
    }
}
