/*
 * Entry point for creating messages. text and customMessage take their content up front and return
 * a plain builder, while audio, image, file and video return typed builders whose byPath or byInfo
 * supplies the file before build.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;

/**
 * 消息对象工厂，获取各类消息的构建器
 */
public interface IMessageBuilderFactory {
    IMessageBuilder text(String content);

    IAudioMessageBuilder audio();

    IImageMessageBuilder image();

    IFileMessageBuilder file();

    IVideoMessageBuilder video();

    IMessageBuilder customMessage(IMessageBody body);
}
