/*
 * Hands out the message builder factory and sends the ack for a received message.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilderFactory;

/**
 * 消息服务
 */
public interface MessageService {
    IMessageBuilderFactory getMessageFactory();

    void ackMessage(IMMessage message);
}
