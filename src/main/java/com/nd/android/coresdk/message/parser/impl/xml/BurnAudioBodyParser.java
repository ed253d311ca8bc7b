/*
 * Handles content type "audio-burn/xml", parsing through BaseXmlBodyParser into the same AudioBody
 * as plain audio.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅后即焚语音消息解析器
 */
public class BurnAudioBodyParser extends BaseXmlBodyParser<AudioBody> {

    public BurnAudioBodyParser() {
        super("audio-burn/xml");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
