/*
 * Defines a rich message with content type rich/xml, mapped to a "div" root holding a list of
 * images. Both the search text and the recall text come from translate, which reduces the stored
 * markup to plain text while keeping its line breaks.
 */
package com.nd.android.coresdk.message.body.impl;

import android.support.annotation.NonNull;
import android.text.Html;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

/**
 * 用来支持发送图片的消息类型
 */
@XmlSerializable(root = "div")
public class RichMessageBody extends BaseBody {

    @XmlObject(parent = "div", tag = "img")
    private List<ImageBody> mImageBodies = new ArrayList<>();

    public RichMessageBody() {
        mContentType = "rich/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchText() {
        return translate();
    }

    @NonNull
    private String translate() {
        // For example, "a\n<b>x</b>" becomes "a<br><b>x</b>". Jsoup keeps only br tags and their
        // text, giving "a<br>x", and Html.fromHtml then turns that into "a" and "x" on separate
        // lines.
        String denExtractor = mContent.replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        denExtractor = Jsoup.clean(denExtractor, whitelist);
        return Html.fromHtml(denExtractor).toString();
    }

    @Override
    public String getRecallMsg(){
        return translate();
    }

    @NonNull
    public List<ImageBody> getImageBodies() {
        // Returns a copy, so changes made by callers never reach the body's own list. A null list
        // yields a new empty list.
        return mImageBodies == null ? new ArrayList<ImageBody>() : new ArrayList<>(mImageBodies);
    }
}
