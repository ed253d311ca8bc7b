/*
 * Handles content type "directory/xml", parsing through BaseXmlBodyParser into a
 * DirectoryMessageBody with no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.DirectoryMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 云文档消息解析器
 */
public class DirectoryBodyParser extends BaseXmlBodyParser<DirectoryMessageBody> {

    public DirectoryBodyParser() {
        super("directory/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
