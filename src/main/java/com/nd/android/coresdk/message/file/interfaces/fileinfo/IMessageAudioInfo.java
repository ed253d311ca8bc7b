/*
 * Caller-supplied file information for an audio message, adding its duration.
 */
package com.nd.android.coresdk.message.file.interfaces.fileinfo;

public interface IMessageAudioInfo extends IMessageFileInfo {
    int getDuration();
}
