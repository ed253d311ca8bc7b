/*
 * Audio step taking the source as a file path or as audio info; both return a plain
 * IMessageBuilder, so the source is chosen once.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageAudioInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

public interface IAudioMessageBuilder extends IMessageBuilder {
    IMessageBuilder byPath(String path) throws IMCoreException;

    IMessageBuilder byInfo(IMessageAudioInfo info) throws IMCoreException;
}
