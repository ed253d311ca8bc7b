/*
 * Text message builder that only binds BaseTextMessageBuilder to TextMessageBody; behaviour comes
 * from the base class.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本消息构建器
 */
class TextMessageBuilder extends BaseTextMessageBuilder<TextMessageBody> {

    TextMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
