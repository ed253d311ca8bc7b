/*
 * Builds a plain-text message body by reflectively creating the body class named as the subclass's
 * generic argument, then storing the raw content and the parser's content type on it, without
 * parsing the content.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.parser.impl.BaseBodyParser;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 纯文本消息体解析器，将消息体内容作为普通文本处理
 *
 */
public class BaseTextBodyParser<T extends BaseBody> extends BaseBodyParser<T> {
    private Class<T> mClass;

    public BaseTextBodyParser(String pContentType) {
        super(pContentType);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public T parseBody(String content) {
        if (mClass == null) {
            // The body class is found from the runtime subclass on the first call and then cached
            // in mClass for later calls.
            mClass = ReflectUtils.getTypicalClass(this.getClass());
        }

        T t = null;
        try {
            // Needs an accessible no-argument constructor; if creation fails, the exception is
            // only printed and null is returned.
            t = mClass.newInstance();
            t.setContent(content);
            t.setContentType(mContentType);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }

}
