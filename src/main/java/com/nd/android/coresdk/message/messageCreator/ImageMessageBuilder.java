/*
 * Image message builder. byPath fills the body from a path and returns a path builder that wraps
 * this one, so compression can be requested before build.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessagePathBuilder;

class ImageMessageBuilder extends BaseFileMessageBuilder<ImageBody, IMessagePictureInfo> implements IImageMessageBuilder{

    @Override
    public IImageMessagePathBuilder byPath(String path) throws IMCoreException {
        super.byPath(path);
        // Callers build from the returned path builder, which forwards its options back to this
        // builder.
        return new ImageMessagePathBuilder(this);
    }
}
