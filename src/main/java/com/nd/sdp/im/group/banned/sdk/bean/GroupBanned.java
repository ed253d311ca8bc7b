/*
 * A stored self-ban record keyed by group id. It estimates the remaining ban time from the server
 * time at capture plus the device uptime elapsed since then, so changing the device clock does not
 * shift it.
 */
package com.nd.sdp.im.group.banned.sdk.bean;

import android.os.SystemClock;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.im.group.banned.sdk.BannedType;

/**
 * <p>自身在某群的禁言记录（按 gid 存库）</p>
 */
@Table(name = "GroupBanned")
public class GroupBanned {
    @Id
    @NoAutoIncrement
    @Column(column = "gid")
    private long gid;
    /** 禁言结束的服务器时间，-1 为永久 */
    @Column(column = "expireTime")
    private long expireTime;
    /** 取得记录时的服务器时间 */
    @Column(column = "serviceTime")
    private long serviceTime;
    /** 取得记录时的开机时长，用来推算当前服务器时间 */
    @Column(column = "elapsedRealtime")
    private long elapsedRealtime;
    @Column(column = "type")
    private String type;

    public GroupBanned() {
    }

    public GroupBanned(long gid, long expireTime, long serviceTime, long elapsedRealtime, BannedType type) {
        this.gid = gid;
        this.expireTime = expireTime;
        this.serviceTime = serviceTime;
        this.elapsedRealtime = elapsedRealtime;
        // The type must not be null, since its server string is read here.
        this.type = type.getValue();
    }

    public BannedType getType() {
        return BannedType.getType(type);
    }

    /**
     * <p>剩余禁言时长（毫秒）：-1 永久，0 已到期</p>
     */
    public long getBanRestTime() {
        if (expireTime == -1) {
            return -1;
        }
        // Example: captured at server time 1000000 with uptime 5000, and now uptime 65000, gives a
        // current time of 1060000; an expiry of 1090000 then leaves 30000.
        long now = serviceTime + SystemClock.elapsedRealtime() - elapsedRealtime;
        // Clamped so that an expired ban reads 0, never a negative number.
        return Math.max(0, expireTime - now);
    }
}
