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

    /** A {@link ServiceType} value: who answers now. */
    int getCurServiceType();
}
