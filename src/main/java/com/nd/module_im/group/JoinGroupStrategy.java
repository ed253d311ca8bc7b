package com.nd.module_im.group;

/**
 * How picked members join a new group: added directly, or invited and joining by accepting.
 */
public enum JoinGroupStrategy {
    Direct,
    ByInvitation
}
