/*
 * Handles content type "file/xml", parsing through BaseXmlBodyParser into a FileBody with no extra
 * logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件消息解析器
 */
public class FileBodyParser extends BaseXmlBodyParser<FileBody> {

    public FileBodyParser() {
        super("file/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
