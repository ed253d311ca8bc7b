/*
 * Handles content type "folder/xml", parsing through BaseXmlBodyParser into a FolderBody with no
 * extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FolderBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件夹消息解析器
 */
public class FolderBodyParser extends BaseXmlBodyParser<FolderBody> {

    public FolderBodyParser() {
        super("folder/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
