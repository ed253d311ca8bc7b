/*
 * Handles content type "ntf/json", parsing through BaseTextBodyParser into a SystemMessageBody
 * with no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统消息解析器
 */
public class SystemBodyParser extends BaseTextBodyParser<SystemMessageBody> {

    public SystemBodyParser() {
        super("ntf/json");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
