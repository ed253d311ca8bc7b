/*
 * Holds a customer-service conversation's status, filled either by JSON binding of the server's
 * answer or by the nested Builder from values kept on the device, and exposes it through
 * AppServiceStatus. The Builder writes straight into the single ConversationInfo it creates up
 * front, so build returns that same object each time and later setter calls still change it.
 * Fields the Builder has no setter for, the service URI and the AI flag, stay at their defaults of
 * null and false.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.im.customerservice.sdk.AppServiceStatus;

/**
 * The server's answer about a customer-service conversation.
 */
public class ConversationInfo implements AppServiceStatus {
    @JsonProperty("app_key")
    private String appKey;
    @JsonProperty("conversation_id")
    private String conversationId;
    @JsonProperty("group_id")
    private long groupId;
    @JsonProperty("human_service_exist")
    private boolean humanServiceExist;
    @JsonProperty("service_uri")
    private String serviceUri;
    @JsonProperty("ai_enabled")
    private boolean aiEnabled;
    @JsonProperty("human_enabled")
    private boolean humanEnabled;
    /**
     * Holds a ServiceType value: 0 for AI, 1 for human.
     */
    @JsonProperty("cur_service_type")
    private int curServiceType;

    @Override
    public long getGroupID() {
        return groupId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getConversationID() {
        return conversationId;
    }

    @Override
    public boolean isHumanServiceExist() {
        return humanServiceExist;
    }

    @Override
    public String getServiceUri() {
        return serviceUri;
    }

    @Override
    public boolean isAIEnabled() {
        return aiEnabled;
    }

    @Override
    public boolean isHumanEnabled() {
        return humanEnabled;
    }

    @Override
    public int getCurServiceType() {
        return curServiceType;
    }

    /** Builds a status from what is kept on the device. */
    public static class Builder {
        private final ConversationInfo info = new ConversationInfo();

        public Builder setAppKey(String appKey) {
            info.appKey = appKey;
            return this;
        }

        public Builder setConversationId(String conversationId) {
            info.conversationId = conversationId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            info.groupId = groupId;
            return this;
        }

        public Builder setHumanEnable(boolean humanEnabled) {
            info.humanEnabled = humanEnabled;
            return this;
        }

        public Builder setHumanServiceExist(boolean humanServiceExist) {
            info.humanServiceExist = humanServiceExist;
            return this;
        }

        /**
         * Takes a ServiceType value, which becomes the result of getCurServiceType.
         */
        public Builder setConvStatus(int curServiceType) {
            info.curServiceType = curServiceType;
            return this;
        }

        /**
         * Returns the object being built, not a copy, so call it after all setters.
         */
        public AppServiceStatus build() {
            return info;
        }
    }
}
