/*
 * Handles content type "docsync/json", parsing through BaseTextBodyParser into a SyncMessageBody
 * with no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.SyncMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步消息解析器
 */
public class SyncBodyParser extends BaseTextBodyParser<SyncMessageBody> {

    public SyncBodyParser() {
        super("docsync/json");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
