/*
 * byPath returns IImageMessagePathBuilder, so only the path route offers needCompress; byInfo goes
 * straight to the common options.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

public interface IImageMessageBuilder extends IMessageBuilder {
    IImageMessagePathBuilder byPath(String path) throws IMCoreException;

    IMessageBuilder byInfo(IMessagePictureInfo info) throws IMCoreException;
}
