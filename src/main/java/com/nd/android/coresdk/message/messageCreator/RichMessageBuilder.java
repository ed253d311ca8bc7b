/*
 * Rich-text message builder that only binds BaseTextMessageBuilder to RichMessageBody; behaviour
 * comes from the base class.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 富文本消息构建器
 */
class RichMessageBuilder extends BaseTextMessageBuilder<RichMessageBody> {

    RichMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
