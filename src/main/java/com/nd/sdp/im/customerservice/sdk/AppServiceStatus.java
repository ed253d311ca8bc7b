package com.nd.sdp.im.customerservice.sdk;

/**
 * The state of a user's conversation with an app's customer service, as the server tells it.
 */
public interface AppServiceStatus {
    long getGroupID();

    String getAppKey();

    String getConversationID();

    boolean isHumanServiceExist();

    String getServiceUri();

    boolean isAIEnabled();

    boolean isHumanEnabled();

    /** Who answers now: 0 the AI, 1 a person. */
    int getCurServiceType();
}
