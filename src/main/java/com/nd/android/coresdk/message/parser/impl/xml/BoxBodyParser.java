/*
 * Handles content type "box/xml", parsing through BaseXmlBodyParser into a BoxMessageBody with no
 * extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息盒子解析器
 */
public class BoxBodyParser extends BaseXmlBodyParser<BoxMessageBody> {

    public BoxBodyParser() {
        super("box/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
