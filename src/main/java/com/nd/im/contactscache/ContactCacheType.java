package com.nd.im.contactscache;

/** Kinds of contact whose display names are cached: people and agents (service accounts). */
public enum ContactCacheType {
    USER,
    AGENT
}
