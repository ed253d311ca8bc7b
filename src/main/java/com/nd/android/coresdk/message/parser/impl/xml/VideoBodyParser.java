/*
 * Parses "video/xml" content and accepts the decoded body only when both its image part and its
 * video part are present.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.sdp.imapp.fix.Hack;

public class VideoBodyParser extends BaseXmlBodyParser<VideoMessageBody> {

    public VideoBodyParser() {
        super("video/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This package-private constructor lets the same checks run under another content type.
     */
    VideoBodyParser(String contentType) {
        super(contentType);
    }

    @Override
    public VideoMessageBody parseBody(String pContent) {
        VideoMessageBody body = super.parseBody(pContent);
        if (body == null) {
            return null;
        } else if (body.getImageBody() == null || body.getVideoBody() == null) {
            return null;
        } else {
            return body;
        }
    }

}
