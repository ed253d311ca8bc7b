/*
 * Builds text-like messages. content creates a body from the class that ReflectUtils finds for the
 * concrete builder and sets its text.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

class BaseTextMessageBuilder<T extends BaseBody> extends BaseMessageBuilder {

    BaseTextMessageBuilder() {}

    public IMessageBuilder content(String content) {
        Class clz = ReflectUtils.getTypicalClass(this.getClass());
        try {
            // Each call replaces any earlier body. Instantiation failures are stored in mException
            // rather than thrown, so build later returns null.
            mBody = (T)clz.newInstance();
            ((BaseBody)mBody).setContent(content);
        } catch (InstantiationException e) {
            e.printStackTrace();
            mException = new IMCoreException(e.getMessage());
        } catch (IllegalAccessException e) {
            mException = new IMCoreException(e.getMessage());
        }
        return this;
    }
}
