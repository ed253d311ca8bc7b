package com.nd.sdp.im.customerservice.sdk;

/**
 * Who answers in a customer-service conversation; the value is the server's cur_service_type.
 */
public enum ServiceType {
    AI(0),
    Human(1);

    private final int mValue;

    ServiceType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
