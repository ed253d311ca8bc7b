/*
 * Callback for the current user's ban in a group either starting, with its type and remaining
 * time, or ending.
 */
package com.nd.sdp.im.group.banned.sdk;

/**
 * <p>自身在群中的禁言状态改变观察者</p>
 */
public interface IGroupBannedChangeObserver {
    void onSelfBanned(long gid, BannedType type, long restTime);

    void onSelfUnbanned(long gid);
}
