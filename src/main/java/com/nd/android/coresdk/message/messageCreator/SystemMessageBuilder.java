/*
 * System message builder that only binds BaseTextMessageBuilder to SystemMessageBody; all
 * behaviour comes from the base class.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统消息构建器
 */
class SystemMessageBuilder extends BaseTextMessageBuilder<SystemMessageBody> {

    SystemMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
