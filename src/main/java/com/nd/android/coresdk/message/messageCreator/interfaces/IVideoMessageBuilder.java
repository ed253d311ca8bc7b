/*
 * Video builder taking the video together with a thumbnail, either as two paths or as video and
 * picture info. All four of its own methods return IVideoMessageBuilder, so setShort and
 * needCompress chain in any order after the source.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageVideoInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

public interface IVideoMessageBuilder extends IMessageBuilder {
    IVideoMessageBuilder byPath(String videoPath, String thumbnailPath) throws IMCoreException;

    IVideoMessageBuilder byInfo(IMessageVideoInfo videoInfo, IMessagePictureInfo thumbnailInfo) throws IMCoreException;

    IVideoMessageBuilder setShort(boolean isShort);

    IVideoMessageBuilder needCompress();
}
