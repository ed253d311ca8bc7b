/*
 * Parser for content type "text-burn/plain", parsing through BaseTextBodyParser into the same
 * TextMessageBody as plain text.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅后即焚文本消息解析器
 */
public class BurnTextBodyParser extends BaseTextBodyParser<TextMessageBody> {

    public BurnTextBodyParser() {
        super("text-burn/plain");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
