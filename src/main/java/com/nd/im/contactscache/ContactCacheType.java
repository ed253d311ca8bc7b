package com.nd.im.contactscache;

<<<<<<< HEAD
/**
 * Kinds of contact whose display names are cached (written by mod-cs until mod-sdk's lands).
 */
public enum ContactCacheType {
    USER
=======
/** Kinds of contact whose display names are cached: people and agents (service accounts). */
public enum ContactCacheType {
    USER,
    AGENT
>>>>>>> mod-sdk
}
