/*
 * Collects message options in fields through chainable setters and turns them into an IMMessage in
 * build. build maps each option to a header, a config flag, a QoS flag or a delayed extension.
 * Subclasses supply mBody, or record a failure in mException; in either failure case build returns
 * null. The setters can be called in any order before build, and build reads the fields without
 * resetting them.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

class BaseMessageBuilder implements IMessageBuilder {

    /**
     * Subclasses set this when creating the body fails. A non-null value makes build return null.
     */
    IMCoreException mException;
    IMessageBody mBody;
    /**
     * -1 means no burn. Only positive values turn on burn-after-read, so 0 leaves it off as well.
     */
    private int mBurnTime = -1;
    private boolean mIsTimer = false;
    private boolean mIsOffline = false;
    private boolean mIsSendInOrder = false;
    /**
     * MIN_VALUE marks the blink code as unset. Every other int, including 0 and negative values,
     * becomes a Blink-Code header.
     */
    private int mBlinkCode = Integer.MIN_VALUE;
    /**
     * A value of 0 leaves the message flag untouched.
     */
    private int mFlag = 0;

    private boolean mIsLocalOnly = false;

    BaseMessageBuilder() {

    }

    @Override
    public IMessage build() {
        IMMessage message = null;

        if (mException == null && mBody != null) {
            message = new IMMessage(mBody);

            if (mBurnTime > 0) {
                // Example: setBurnTime(30) adds a Message-BurnAfterRead header with the value "30"
                // and marks both the message and its config as burn.
                message.addHeader("Message-BurnAfterRead", mBurnTime + "");
                message.setBurn();
                message.getConfig().setBurn(true);
            }

            if (mIsTimer) {
                message.addHeader("Message-Timer", "true");
                message.getConfig().setTimer(true);
            }
            if (mBlinkCode != Integer.MIN_VALUE) {
                message.addHeader("Blink-Code", mBlinkCode + "");
            }

            message.getConfig().setSendInOrder(mIsSendInOrder);

            // Offline defaults to false, so a message is online-only unless setIsOffline(true) was
            // called.
            if (mIsOffline) {
                message.setQosFlag(IMMessage.SEND_OFFLINE);
            } else {
                message.setQosFlag(IMMessage.SEND_ONLINE_ONLY);
            }

            if(mFlag != 0){
                message.setFlag(mFlag);
            }

            // Send-in-order messages also get a time from IMServerTimeUtil.computeUniqueTime and a
            // KEY_SEND_IN_ORDER extension, on top of the config flag set above.
            if (mIsSendInOrder) {
                message.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
                MessageExtDelayed ext = new MessageExtDelayed("KEY_SEND_IN_ORDER", "true");
                message.addExt(ext);
            }

            if (mIsLocalOnly) {
                MessageExtDelayed ext = new MessageExtDelayed("KEY_LOCAL_ONLY", "true");
                message.addExt(ext);
            }
        }
        return message;
    }

    @Override
    public IMessageBuilder setBurnTime(int burnTime) {
        mBurnTime = burnTime;
        return this;
    }

    @Override
    public IMessageBuilder setIsTimer(boolean isTimer) {
        mIsTimer = isTimer;
        return this;
    }

    @Override
    public IMessageBuilder setIsOffline(boolean isOffline) {
        mIsOffline = isOffline;
        return this;
    }

    @Override
    public IMessageBuilder setIsSendInOrder(boolean isSendInOrder) {
        mIsSendInOrder = isSendInOrder;
        return this;
    }

    @Override
    public IMessageBuilder setBlinkCode(int code) {
        mBlinkCode = code;
        return this;
    }

    @Override
    public IMessageBuilder setFlag(int flag) {
        mFlag = flag;
        return this;
    }

    @Override
    public IMessageBuilder setLocalOnly() {
        mIsLocalOnly = true;
        return this;
    }
}
