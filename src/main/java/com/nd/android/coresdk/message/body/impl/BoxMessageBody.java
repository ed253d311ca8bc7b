/*
 * Defines a message box body with content type box/xml, mapped to a "box" XML root. It carries
 * replace id and time, a style, a summary, a link (flagged for URL encoding), a forward value and
 * a business value. encode returns the raw content as it is.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息盒子
 */
@XmlSerializable(root = BoxMessageBody.ROOT)
public class BoxMessageBody extends BaseXmlBody {
    static final String ROOT = "box";
    /**
     * Style values that callers can compare against getStyle().
     */
    public static final String TABLE_BLOCK = "display:table-block";
    public static final String CELL = "display:table-cell";

    @XmlAttribute(name = REPLACE_ID)
    private String mReplaceId;

    @XmlAttribute(name = REPLACE_TIME)
    private String mReplaceTime;

    @XmlAttribute(name = STYLE)
    private String mStyle;

    @XmlAttribute(name = SUMMARY)
    private String mSummary;

    @XmlAttribute(name = HREF, isUrlEncode = true)
    private String mDataHref;

    @XmlAttribute(name = FORWARD)
    private String mDataForward;

    @XmlAttribute(name = BUSINESS)
    private String mBusiness;

    private static final String REPLACE_ID = "data-replaceid";
    private static final String REPLACE_TIME = "data-replacetime";
    private static final String STYLE = "style";
    private static final String SUMMARY = "data-summary";
    private static final String HREF = "data-href";
    private static final String FORWARD = "data-forward";
    private static final String BUSINESS = "data-biz";

    public BoxMessageBody() {
        mContentType = "box/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String encode() {
        return mContent;
    }

    public boolean isNeedReplaceTime() {
        // Only the text "FALSE", in any letter case, turns replacing off. Null, "false" and "no"
        // give true, false and true respectively.
        return !"FALSE".equalsIgnoreCase(mReplaceTime);
    }

    public String getReplaceId() {
        return mReplaceId;
    }

    public String getStyle() {
        // Null becomes "", so comparisons with TABLE_BLOCK or CELL need no null check.
        return mStyle == null ? "" : mStyle;
    }

    public String getSummary()
    {
        return mSummary;
    }

    public String getDataHref()
    {
        return mDataHref;
    }

    public String getDataForward()
    {
        return mDataForward;
    }

    public String getBusiness()
    {
        return mBusiness;
    }
}
