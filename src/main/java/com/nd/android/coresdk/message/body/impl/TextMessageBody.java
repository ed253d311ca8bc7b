package com.nd.android.coresdk.message.body.impl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本消息
 */
public class TextMessageBody extends BaseBody {

    public TextMessageBody() {
        mContentType = "text/plain";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchText() {
        return mContent;
    }

    @Override
    public String getRecallMsg() {
        return mContent;
    }

    /**
     * Only the content type changes, as for the other burn-after-read bodies.
     */
    @Override
    public void setBurn() {
        mContentType = "text-burn/plain";
    }
}
