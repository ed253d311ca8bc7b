package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a question put to the AI service: the question's id in an app's conversation.
 */
public class AIQuestionReqArg {
    @JsonProperty("qid")
    private String qid;
    @JsonProperty("app_key")
    private String appKey;
    @JsonProperty("conversation_id")
    private String conversationId;

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
