/*
 * Handles content type "link/xml", parsing through BaseXmlBodyParser into a LinkMessageBody with
 * no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 链接消息解析器
 */
public class LinkBodyParser extends BaseXmlBodyParser<LinkMessageBody> {

    public LinkBodyParser() {
        super("link/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
