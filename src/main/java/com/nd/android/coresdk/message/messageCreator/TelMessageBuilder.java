/*
 * Phone message builder that only binds BaseTextMessageBuilder to TelMessageBody; behaviour comes
 * from the base class.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.TelMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 电话消息构建器
 */
class TelMessageBuilder extends BaseTextMessageBuilder<TelMessageBody> {

    TelMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
