/*
 * Handles content type "text/plain" through BaseTextBodyParser, yielding the TextMessageBody also
 * used for burn-after-reading text.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本消息解析器
 */
public class TextBodyParser extends BaseTextBodyParser<TextMessageBody> {

    public TextBodyParser() {
        super("text/plain");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
