/*
 * Step after an image path that can request compression before the common options.
 */
package com.nd.android.coresdk.message.messageCreator.interfaces;

import com.nd.android.coresdk.message.messageCreator.IMessageBuilder;

public interface IImageMessagePathBuilder extends IMessageBuilder {
    IMessageBuilder needCompress();
}
