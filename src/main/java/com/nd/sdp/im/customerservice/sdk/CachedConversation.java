package com.nd.sdp.im.customerservice.sdk;

/**
 * A customer-service conversation kept on the device.
 */
public interface CachedConversation {
    long getGroupID();

    String getAppKey();
}
