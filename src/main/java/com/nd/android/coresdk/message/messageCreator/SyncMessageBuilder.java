/*
 * Sync message builder that only binds BaseTextMessageBuilder to SyncMessageBody; behaviour comes
 * from the base class.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.SyncMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步消息构建器
 */
class SyncMessageBuilder extends BaseTextMessageBuilder<SyncMessageBody> {

    SyncMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
