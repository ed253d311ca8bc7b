package com.nd.im.contactscache;

/**
 * Kinds of contact whose display names are cached (written by mod-cs until mod-sdk's lands).
 */
public enum ContactCacheType {
    USER
}
