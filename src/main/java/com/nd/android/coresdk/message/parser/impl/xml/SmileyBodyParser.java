/*
 * Handles content type "smiley/xml", parsing through BaseXmlBodyParser into a SmileyMessageBody
 * with no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情消息解析器
 */
public class SmileyBodyParser extends BaseXmlBodyParser<SmileyMessageBody> {

    public SmileyBodyParser() {
        super("smiley/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
