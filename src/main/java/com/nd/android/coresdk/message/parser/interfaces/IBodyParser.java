/*
 * Turns a message's raw content string into a typed body; getContentType returns the single type a
 * parser handles.
 */
package com.nd.android.coresdk.message.parser.interfaces;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/**
 * 按消息类型（Content-Type）解析消息内容
 */
public interface IBodyParser<T extends IMessageBody> {
    String getContentType();

    T parseBody(String content);
}
