package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.Keep;

import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 以xml传输的消息体：内容由类上的XmlSerializable及字段上的XmlAttribute/XmlObject注解编解码
 */
@Keep
public abstract class BaseXmlBody extends BaseBody {

    public BaseXmlBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Encodes the annotated fields, so a body built locally or changed by an upload (a new dentry
     * id) is sent with its current values.
     */
    @Override
    public String encode() {
        return XmlParser.encode(this);
    }
}
