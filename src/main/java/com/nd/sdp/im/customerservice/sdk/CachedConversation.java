package com.nd.sdp.im.customerservice.sdk;

/**
 * A customer-service conversation kept on the device.
 */
public interface CachedConversation {
    long getGroupID();

    String getAppKey();

    String getConversationID();

    boolean getHumanEnable();

    boolean isHumanServiceExist();

    /** The {@link ServiceType} value of who answered when it was kept. */
    int getConvStatus();
}
