/*
 * Handles content type "img-burnAfterRead/xml", parsing through BaseXmlBodyParser into the same
 * ImageBody as plain images.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅后即焚图片消息解析器
 */
public class BurnImageBodyParser extends BaseXmlBodyParser<ImageBody> {

    public BurnImageBodyParser() {
        super("img-burnAfterRead/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
