/*
 * Handles content type "audio/xml" through BaseXmlBodyParser, yielding the AudioBody also used for
 * burn audio.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音消息解析器
 */
public class AudioBodyParser extends BaseXmlBodyParser<AudioBody> {

    public AudioBodyParser() {
        super("audio/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
