/*
 * Base for parsers whose content is XML, where a subclass fixes the body type through its generic
 * argument. parseBody finds and caches that class, decodes the content into it with XmlParser, and
 * stamps the result with the raw content and the content type.
 */
package com.nd.android.coresdk.message.parser.impl.xml;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.parser.impl.BaseBodyParser;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * xml消息体解析器
 *
 */
@Keep
public abstract class BaseXmlBodyParser<T extends BaseXmlBody> extends BaseBodyParser<T> {
	private Class<T> mClass;

	public BaseXmlBodyParser(String pContentType) {
		super(pContentType);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
    public T parseBody(String content) {
        // Null or empty content returns before any reflection or decoding happens.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (mClass == null) {
            mClass = ReflectUtils.getTypicalClass(this.getClass());
        }

        T t = XmlParser.decode(mClass, content);
		// Unlike the rich-text parser, a failed decode is not replaced by an empty body, so null
		// reaches the caller.
		if (t != null) {
            t.setContent(content);
            t.setContentType(mContentType);
        }
		return t;
	}

}
