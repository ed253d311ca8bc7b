package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/**
 * 自定义消息类型建造者
 */
public class CustomMessageBuilder extends BaseMessageBuilder {
    /**
     * The caller's body is used as given. A null body makes build return null.
     */
    public CustomMessageBuilder(IMessageBody body) {
        mBody = body;
    }
}
