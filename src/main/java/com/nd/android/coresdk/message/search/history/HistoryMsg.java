/*
 * Jackson model for one message returned by the history server. Each private field is filled from
 * the JSON key named in its annotation, and unknown keys are ignored.
 * ServerSearchInConversationRequester wraps each of these in a SoughtMessage and reads the message
 * id as a number for the message time.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务器获取的历史消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {

    @JsonProperty("sender")
    private String mSender;
    /**
     * Kept as a string; ServerSearchInConversationRequester converts it with Long.parseLong, so it
     * must hold decimal digits there.
     */
    @JsonProperty("msg_id")
    private String mMsgId;
    /**
     * The time is kept exactly as the server sends it; it is not parsed here.
     */
    @JsonProperty("time")
    private String mTime;
    @JsonProperty("flag")
    private int mFlag;
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("conv_msg_id")
    private String mConvMsgId;
    /**
     * Nested object read from the user_info key.
     */
    @JsonProperty("user_info")
    private HistoryMsgUserInfo mUserInfo;
    /**
     * Has only a getter in this class; its value is set by Jackson from the name key.
     */
    @JsonProperty("name")
    private String mSenderName;

    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getConvMsgId() {
        return mConvMsgId;
    }

    public void setConvMsgId(String convMsgId) {
        mConvMsgId = convMsgId;
    }

    public HistoryMsgUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(HistoryMsgUserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public String getSenderName() {
        return mSenderName;
    }
}
