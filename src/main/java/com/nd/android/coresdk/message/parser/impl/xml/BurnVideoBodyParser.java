/*
 * Reuses all of VideoBodyParser's behaviour, passing it the content type "video-burnAfterRead/xml"
 * instead.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅后即焚视频消息解析器，沿用视频消息的检查
 */
public class BurnVideoBodyParser extends VideoBodyParser {

    public BurnVideoBodyParser() {
        super("video-burnAfterRead/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
