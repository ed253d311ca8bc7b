/*
 * Sends one message within the given conversation implementation and returns nothing.
 */
package com.nd.android.coresdk.message.messageSender;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 消息发送器
 */
public interface IMessageSender {
    void sendMessage(IMMessage message, IMConversationImpl conversation);
}
