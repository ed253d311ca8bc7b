/*
 * Handles content type "article/xml", parsing through BaseXmlBodyParser into an ArticleMessageBody
 * with no extra logic.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.ArticleMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图文消息解析器
 */
public class ArticleBodyParser extends BaseXmlBodyParser<ArticleMessageBody> {

    public ArticleBodyParser() {
        super("article/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
