/*
 * Defines a body for forwarding a cloud directory, mapped to a "directory" XML root. Its "src"
 * attribute is read as the dentry id, alongside a name and a url. Unlike the other bodies here,
 * its constructor sets no content type.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 云文档转发使用
 */
@XmlSerializable(root = DirectoryMessageBody.ROOT)
public class DirectoryMessageBody extends BaseXmlBody {
    static final String ROOT = "directory";

    @XmlAttribute(name = NAME)
    private String mName;

    @XmlAttribute(name = SRC)
    private String mDentryId;

    @XmlAttribute(name = URL)
    private String mUrl;

    /**
     * These are instance fields, yet their literal initializers make them compile-time constants,
     * so the annotations above can use them.
     */
    private final String SRC = "src";
    private final String NAME = "name";
    private final String URL = "url";

    public DirectoryMessageBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

}
