/*
 * Audio-message builder that only binds BaseFileMessageBuilder to AudioBody and IMessageAudioInfo,
 * taking all behaviour from the base. Being package-private, outside code sees it only as
 * IAudioMessageBuilder.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageAudioInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音消息构建器
 */
class AudioMessageBuilder extends BaseFileMessageBuilder<AudioBody, IMessageAudioInfo> implements IAudioMessageBuilder {

    AudioMessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
