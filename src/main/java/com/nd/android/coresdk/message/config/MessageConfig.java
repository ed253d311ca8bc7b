/*
 * Collects per-message send options with fluent setters: @ targets, supported platforms, explicit
 * receivers, and flags for timer, burn-after-read, in-order sending and auto-resend. The array
 * setters clone their argument and return this for chaining. A null argument leaves the earlier
 * value in place.
 */
package com.nd.android.coresdk.message.config;

import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 消息配置类
 */
public class MessageConfig implements Serializable {

    /**
     * 支持的 @ 方式：
     * all：@所有人
     * uid：指定用户 */
    public static final String AT_ALL = "all";

    /**
     * Holds a clone of the uids given to at(); getAtUids hands back a further clone, so outside
     * changes to either array do not reach this one.
     */
    private String[] mAtUids;
    // 指定平台
    private Platform[] mSupportPlatforms;
    // 指定消息接收者
    private String[] mReceivers;
    /**
     * All four flags start false until their setters are called.
     */
    private boolean mIsTimer = false;
    private boolean mIsBurn = false;

    // 是否按顺序发送,默认为false
    private boolean mIsSendInOrder = false;

    // 是否自动重发失败消息
    private boolean mIsAutoResend = false;

    public MessageConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calling with no arguments stores an empty array, while an explicit null array keeps the
     * earlier value.
     */
    public MessageConfig at(String ... uids) {
        if (uids != null) {
            mAtUids = uids.clone();
        }
        return this;
    }

    public MessageConfig supportPlatforms(Platform ... platforms) {
        if (platforms != null) {
            mSupportPlatforms = platforms.clone();
        }
        return this;
    }

    /** 指定消息接受者列表
     * @param receivers：消息接受者列表
     * 注意和@的区别*/
    public MessageConfig receivers(String ... receivers) {
        if (receivers != null) {
            mReceivers = receivers.clone();
        }
        return this;
    }

    public String[] getAtUids() {
        return mAtUids != null ? mAtUids.clone() : null;
    }

    public boolean isTimer() {
        return mIsTimer;
    }

    public boolean isBurn() {
        return mIsBurn;
    }

    public void setTimer(boolean timer) {
        mIsTimer = timer;
    }

    public void setBurn(boolean burn) {
        mIsBurn = burn;
    }

    public boolean isSendInOrder() {
        return mIsSendInOrder;
    }

    public void setSendInOrder(boolean sendInOrder) {
        mIsSendInOrder = sendInOrder;
    }

    public boolean isAutoResend() {
        return mIsAutoResend;
    }

    public void setAutoResend(boolean autoResend) {
        mIsAutoResend = autoResend;
    }
}
