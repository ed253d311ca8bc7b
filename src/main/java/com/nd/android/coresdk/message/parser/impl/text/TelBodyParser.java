/*
 * Handles content type "tel/json", parsing through BaseTextBodyParser into a TelMessageBody with
 * no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.TelMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 电话消息解析器
 */
public class TelBodyParser extends BaseTextBodyParser<TelMessageBody> {

    public TelBodyParser() {
        super("tel/json");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
