/*
 * Defines a link message with content type link/xml, mapped to a "link" XML root. It holds a URL,
 * a PC URL, a title, an optional image, a summary and a source. newInstance is the validated way
 * to build one: it requires a URL and applies length limits to the text. The image decides the
 * resend behaviour, because isNeedAutoResend checks whether the image still lacks a dentry id.
 * Both the display and search text come from the title and summary.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 链接消息，标题、缩略图、链接
 */
@XmlSerializable(root = LinkMessageBody.ROOT)
public class LinkMessageBody extends BaseXmlBody {
    static final String ROOT = "link";

    @XmlAttribute(name = HREF)
    private String mUrl;

    @XmlAttribute(name = PC_HREF)
    private String mPcUrl;

    /**
     * 链接标题
     */
    @XmlAttribute(tag = TITLE)
    private String mTitle;

    @XmlObject(tag = IMG)
    private ImageBody mImageBody;

    @XmlAttribute(tag = SUMMARY)
    private String mSummary;

    @XmlAttribute(tag = FROM)
    private String mFrom;

    private static final String HREF = "data-href";
    private static final String PC_HREF = "pc-href";
    private static final String TITLE = "title";
    private static final String IMG = "img";
    private static final String SUMMARY = "summary";
    private static final String FROM = "from";
    private static final int MAX_TILTE_LENGTH = 100;
    private static final int MAX_SUMMARY_LENGTH = 300;

    public LinkMessageBody() {
        mContentType = "link/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public ImageBody getImageBody() {
        return mImageBody;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getFrom() {
        return mFrom;
    }

    /**
     * Returns the image only while its dentry id is empty. An image that has a dentry id, or no
     * image at all, gives null.
     */
    private ImageBody getUploadFile() {
        if (mImageBody != null && TextUtils.isEmpty(mImageBody.getDentryId())) {
            return mImageBody;
        }

        return null;
    }

    public String getDisplayText() {
        // The title comes first, then the summary, then "". A body with an empty title and summary
        // "Hi" shows "Hi".
        if (!TextUtils.isEmpty(getTitle())) {
            return getTitle();
        } else if (!TextUtils.isEmpty(getSummary())) {
            return getSummary();
        } else {
            return "";
        }
    }

    public String getPcUrl() {
        return mPcUrl;
    }

    /**
     * 创建链接消息，url不能为空
     *
     * @param url     链接地址
     * @param pcUrl   pc端地址
     * @param imgInfo 图片信息
     * @param title   标题
     * @param summary 摘要
     * @param from    来自
     * @return 消息事实体
     * @throws IMCoreException url为空时抛出
     */
    public static IMessageBody newInstance(String url, String pcUrl, IMessagePictureInfo imgInfo, String title, String summary, String from)
            throws IMCoreException {
        // An empty or null URL is rejected, so every body built here has a link.
        if (TextUtils.isEmpty(url)) {
            throw new IMCoreException("a link must be assigned in a link message");
        }

        LinkMessageBody message = new LinkMessageBody();
        message.mUrl = url;
        message.mPcUrl = pcUrl;

        // If the image info cannot be loaded, the stack trace is printed and the message is still
        // built, just without an image.
        if (imgInfo != null) {
            ImageBody image = new ImageBody();
            try {
                image.initFromInfo(imgInfo);
                message.mImageBody = image;
            } catch (IMCoreException e) {
                e.printStackTrace();
            }
        }

        // Title and source are passed through StringUtils.subString with MAX_TILTE_LENGTH (100),
        // and the summary with MAX_SUMMARY_LENGTH (300).
        message.mTitle = StringUtils.subString(title, MAX_TILTE_LENGTH);
        message.mSummary = StringUtils.subString(summary, MAX_SUMMARY_LENGTH);
        message.mFrom = StringUtils.subString(from, MAX_TILTE_LENGTH);

        return message;
    }

    @Override
    public boolean isNeedAutoResend() {
        // With no pending image the message resends. If the image still lacks a dentry id, the
        // decision goes to the superclass instead.
        IFile imageFile = getUploadFile();

        if (imageFile == null) {
            return true;
        }

        return super.isNeedAutoResend();

    }

    @Override
    public String getSearchText() {
        // Null parts become "", so a link with no title and no summary indexes as just "\r\n".
        return  (mTitle == null ? "" : mTitle) + "\r\n" + (mSummary == null ? "" : mSummary);
    }
}
