package com.nd.sdp.im.customerservice.sdk;

/**
 * Where the chat screen gets a conversation's service status from.
 */
public interface StatusProvider {
    /** The status, or null when it cannot be had. */
    AppServiceStatus fetchStatus();

    StatusProvider setFetchMode(boolean fetch);

    void setConversationId(String conversationId);
}
