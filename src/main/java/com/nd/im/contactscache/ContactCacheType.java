package com.nd.im.contactscache;

public enum ContactCacheType {
    USER,
    AGENT
}
