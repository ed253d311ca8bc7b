/*
 * Creates a box message builder whose body the box/xml parser produces from the given string.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;

// Box 类型消息的Builder
class BoxMessageBuilder extends BaseMessageBuilder {

    BoxMessageBuilder(String mBody) {
        this.mBody = Instance.get(MessageBodyParserFactory.class).parse("box/xml", mBody);
    }

}
