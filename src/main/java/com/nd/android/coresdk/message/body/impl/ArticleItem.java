/*
 * Holds one article entry (title, subtitle, summary, image and link), with annotations that map
 * each field to the "item" XML element. ArticleMessageBody keeps a list of these entries.
 */
package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@XmlSerializable(root = ArticleItem.ITEM)
public class ArticleItem implements Serializable {
    static final String ITEM = "item";
    
    @XmlAttribute(tag = TITLE)
    public String title;
    
    @XmlAttribute(tag = SUBTITLE)
    public String subTitle;
    
    @XmlAttribute(tag = SUMMARY)
    public String summary;
    
    @XmlObject(tag = IMG)
    private ImageBody mImageBody;
    
    /**
     * Only the link carries isUrlEncode, so the XML serializer treats this value as URL-encoded
     * while the text fields stay plain.
     */
    @XmlAttribute(name = HREF, isUrlEncode = true)
    public String href;
    
    /**
     * The annotations above can refer to these constants before their declaration because
     * annotation values must be compile-time constants.
     */
    private static final String TITLE = "title";
    private static final String SUBTITLE = "subtitle";
    private static final String SUMMARY = "summary";
    private static final String IMG = "img";
    private static final String HREF = "data-href";
    
    public ArticleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @NonNull
    public ImageBody getImg()
    {
        return mImageBody;
    }

}
