/*
 * Handles received messages for one conversation type, with isValid to screen a message and
 * onReceiveMessage to handle it.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 某一会话类型的消息接收器
 */
public interface IMessageReceiver {
    int getConversationType();

    boolean isValid(IMMessage message);

    void onReceiveMessage(IMMessage message);
}
