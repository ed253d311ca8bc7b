/*
 * Builds smiley (sticker) messages by creating the whole body once in the constructor from the
 * image resources, MIME types, description, size and forwardable flag, and storing it in the
 * inherited mBody.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情消息构建器
 */
class SmileyMessageBuilder extends BaseMessageBuilder {

    SmileyMessageBuilder(String thumbnail, String original, String thumbnailMime,
                         String originalMime, String description, int width, int height,
                         boolean forwardable) throws IMCoreException {
        // If newInstance throws IMCoreException, the constructor fails before mBody is assigned,
        // so no builder is produced for invalid smiley data.
        mBody = SmileyMessageBody.newInstance(thumbnail,original,thumbnailMime,originalMime,
                description,width,height,forwardable);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
