/*
 * Handles content type "img/xml" through BaseXmlBodyParser, yielding the ImageBody also used for
 * burn images.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片消息解析器
 */
public class ImageBodyParser extends BaseXmlBodyParser<ImageBody> {

    public ImageBodyParser() {
        super("img/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
