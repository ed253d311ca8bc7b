/*
 * Defines a smiley (sticker) message with content type smiley/xml, mapped to a "smiley" XML root.
 * It holds a thumbnail and an original image, each with a source and a MIME type, plus the
 * thumbnail width and height, a summary and a forwardable flag. newInstance checks its input
 * before filling the fields, so bodies built through it always have both sources, both MIME types
 * and a positive thumbnail size. The getters return the stored values unchanged.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情解构
 */

@XmlSerializable(root = "smiley")
public class SmileyMessageBody extends BaseXmlBody {
    static final String ROOT = "smiley";
    private static final String NAME_SRC = "src";
    private static final String NAME_WIDTH = "width";
    private static final String NAME_HEIGHT = "height";
    private static final String NAME_MIME = "mime";
    private static final String THUMB = "thumb";
    private static final String ORIGINAL = "original";
    private static final String SUMMARY = "summary";
    private static final String FORWARDABLE = "forwardable";

    /**
     * Both sources share the attribute name "src" and differ only by their tag, thumb or original.
     * The mime fields follow the same pattern.
     */
    @XmlAttribute(name = NAME_SRC, tag = THUMB, isUrlEncode = true)
    private String mThumbSrc;

    @XmlAttribute(name = NAME_SRC, tag = ORIGINAL, isUrlEncode = true)
    private String mOriginalSrc;

    @XmlAttribute(name = NAME_MIME, tag = THUMB)
    private String mThumbMime;

    @XmlAttribute(name = NAME_MIME, tag = ORIGINAL)
    private String mOriginalMime;

    /**
     * Only thumbnail dimensions are kept; the original image has no stored width or height.
     */
    @XmlAttribute(name = NAME_WIDTH, tag = THUMB)
    private int mThumbWidth;

    @XmlAttribute(name = NAME_HEIGHT, tag = THUMB)
    private int mThumbHeight;

    @XmlAttribute(name = SUMMARY)
    private String mSummary;

    /**
     * Starts false, so a smiley built without newInstance cannot be forwarded.
     */
    @XmlAttribute(name = FORWARDABLE)
    private boolean mForwardable = false;

    public SmileyMessageBody() {
        mContentType = "smiley/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    public static SmileyMessageBody newInstance(String thumbSrc, String originalSrc, String thumbMime, String originalMime
            , String summary, int thumbWidth, int thumbHeight, boolean forwardable)
            throws IMCoreException {
        // Either source being null or empty throws, for example an empty originalSrc with a valid
        // thumbSrc.
        if (TextUtils.isEmpty(thumbSrc) || TextUtils.isEmpty(originalSrc)) {
            throw new IMCoreException("smiley thumbSrc or originalSrc can't be null");
        }

        if (TextUtils.isEmpty(thumbMime) || TextUtils.isEmpty(originalMime)) {
            throw new IMCoreException("smiley thumbMime or originalMime can't be null");
        }

        // Each dimension must be at least 1. A width of 0 or a height of -5 throws.
        if (thumbWidth < 1 || thumbHeight < 1) {
            throw new IMCoreException("smiley width or height can't be 0 or less ");
        }

        SmileyMessageBody message = new SmileyMessageBody();

        message.mThumbWidth = thumbWidth;
        message.mThumbHeight = thumbHeight;
        message.mForwardable = forwardable;
        message.mThumbSrc = thumbSrc;
        message.mOriginalSrc = originalSrc;
        message.mThumbMime = thumbMime;
        message.mOriginalMime = originalMime;
        // The summary is not checked and may be null or empty.
        message.mSummary = summary;

        return message;
    }

    public String getThumbSrc() {
        return mThumbSrc;
    }

    public String getOriginalSrc() {
        return mOriginalSrc;
    }

    public String getThumbMime() {
        return mThumbMime;
    }

    public String getOriginalMime() {
        return mOriginalMime;
    }

    public int getThumbWidth() {
        return mThumbWidth;
    }

    public int getThumbHeight() {
        return mThumbHeight;
    }

    public boolean isForwardable() {
        return mForwardable;
    }

    public String getSummary() {
        return mSummary;
    }

}
