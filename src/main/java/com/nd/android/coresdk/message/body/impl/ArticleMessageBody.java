/*
 * Defines an article message body made of ArticleItem entries plus an ad icon and ad text. These
 * are mapped to an "article" XML root and sent with content type article/xml. The first item alone
 * supplies both the search text and the display text, so any later items never affect those
 * strings.
 */
package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 图文消息，标题、副标题、摘要、缩略图、链接
 */
@XmlSerializable(root = ArticleMessageBody.ROOT)
public class ArticleMessageBody extends BaseXmlBody {
    static final String ROOT = "article";

    @XmlObject(tag = ITEM)
    private ArrayList<ArticleItem> mArticleItems = new ArrayList<ArticleItem>();
    
    @XmlAttribute(name = ADS_ICON)
    private String mAdsIcon;
    
    @XmlAttribute(name = ADS)
    private String mAds;
    
    private static final String ITEM = "item";
    private static final String ADS_ICON = "ads-icon";
    private static final String ADS = "ads";

    public ArticleMessageBody() {
        mContentType = "article/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @NonNull
    public ArrayList<ArticleItem> getItems()
    {
        // Rebuilds the list if it was set to null. Callers therefore get a non-null list, and it
        // is the body's own list, so items they add become part of the message.
        if(mArticleItems == null)
        {
            mArticleItems = new ArrayList<ArticleItem>();
        }
        
        return mArticleItems;
    }
    
    public String getAdsIcon()
    {
        return mAdsIcon;
    }
    
    public String getAds()
    {
        return mAds;
    }
    
    @Override
    public String getSearchText() {
        
        // Joins the first item's title and summary with CRLF, turning null parts into "". For
        // example, title "News" with summary null gives "News\r\n". With no items the result is
        // null.
        return !ArrayUtils.isEmpty(mArticleItems) ? (mArticleItems.get(0).title == null ? "" : mArticleItems.get(0).title) + "\r\n"
                + (mArticleItems.get(0).summary == null ? "" : mArticleItems.get(0).summary) : null;
    }

    public String getDisplayText() {
        // With no items the display falls back to the raw content. Otherwise it uses the first
        // item's title, which may itself be null.
        if (mArticleItems.isEmpty()) {
            return mContent;
        }
        return mArticleItems.get(0).title;
    }
}
