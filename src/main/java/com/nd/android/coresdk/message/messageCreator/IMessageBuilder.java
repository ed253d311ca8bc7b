/*
 * Fluent builder for an outgoing message: each option setter returns a builder so options chain
 * before build produces the IMessage.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * 消息构建器，设置发送选项后build出消息
 */
public interface IMessageBuilder {
    IMessage build();

    IMessageBuilder setBurnTime(int burnTime);

    IMessageBuilder setIsTimer(boolean isTimer);

    IMessageBuilder setIsOffline(boolean isOffline);

    IMessageBuilder setIsSendInOrder(boolean isSendInOrder);

    IMessageBuilder setBlinkCode(int code);

    IMessageBuilder setFlag(int flag);

    /**
     * Takes no argument, so it can only switch local-only on.
     */
    IMessageBuilder setLocalOnly();
}
