/*
 * Uses the content type name "unknown" and parses through BaseTextBodyParser into an EmptyBody.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 未知类型消息解析器，保留原始内容
 */
public class UnknownBodyParser extends BaseTextBodyParser<EmptyBody> {

    public UnknownBodyParser() {
        super("unknown");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
