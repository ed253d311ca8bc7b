/*
 * Second step after an image path is chosen. It wraps the image builder, forwards the common
 * options to it, and builds through it, so the file body and the local_path extension come from
 * the wrapped builder. The only thing it adds is the compression choice.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessagePathBuilder;

class ImageMessagePathBuilder extends BaseMessageBuilder implements IImageMessagePathBuilder {

    /**
     * The five overridden setters write into this wrapped builder, and build uses its result.
     */
    private ImageMessageBuilder mBuilder;
    /**
     * False by default. Only needCompress sets it, and nothing clears it.
     */
    private boolean mNeedCompress = false;

    ImageMessagePathBuilder(@NonNull ImageMessageBuilder builder) {
        mBuilder = builder;
    }

    @Override
    public IMessageBuilder needCompress() {
        mNeedCompress = true;
        return this;
    }

    @Override
    public IMessageBuilder setBurnTime(int burnTime) {
        mBuilder.setBurnTime(burnTime);
        return this;
    }

    @Override
    public IMessageBuilder setIsTimer(boolean isTimer) {
        mBuilder.setIsTimer(isTimer);
        return this;
    }

    @Override
    public IMessageBuilder setIsOffline(boolean isOffline) {
        mBuilder.setIsOffline(isOffline);
        return this;
    }

    @Override
    public IMessageBuilder setIsSendInOrder(boolean isSendInOrder) {
        mBuilder.setIsSendInOrder(isSendInOrder);
        return this;
    }

    @Override
    public IMessageBuilder setBlinkCode(int code) {
        mBuilder.setBlinkCode(code);
        return this;
    }

    @Override
    public IMessage build() {
        // Compression is applied after the wrapped build: the ImageBody is marked and a compress
        // extension is added.
        IMMessage message = (IMMessage) mBuilder.build();
        if(mNeedCompress) {
            ((ImageBody) message.getBody()).setNeedCompress();
            MessageExtDelayed extDelayed = new MessageExtDelayed("compress", "true");
            message.addExt(extDelayed);
        }
        return message;
    }
}
