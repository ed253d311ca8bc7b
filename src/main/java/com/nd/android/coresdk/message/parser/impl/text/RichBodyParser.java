/*
 * Parses "rich/xml" content, in which XML decoding fills the body's fields and the raw text and
 * content type are attached whenever the content is non-empty.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.imapp.fix.Hack;

public class RichBodyParser extends BaseTextBodyParser<RichMessageBody> {

    public RichBodyParser() {
        super("rich/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RichMessageBody parseBody(String content) {
        // Null or empty content gives null rather than an empty body.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        RichMessageBody t = XmlParser.decode(RichMessageBody.class, content);
        // If decoding fails, an empty body is used so callers still get the raw content.
        if (t == null) {
            t = new RichMessageBody();
        }
        t.setContent(content);
        t.setContentType(mContentType);

        return t;
    }

}
