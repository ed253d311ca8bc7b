/*
 * Handles content type "associate/xml", parsing through BaseXmlBodyParser into an
 * AssociateMessageBody carrying forwarded messages.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关联（多条转发）消息解析器
 */
public class AssociateBodyParser extends BaseXmlBodyParser<AssociateMessageBody> {

    public AssociateBodyParser() {
        super("associate/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
