package com.nd.android.coresdk.message.body.impl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 无法识别内容的消息体，只保留原始内容
 */
public class EmptyBody extends BaseBody {

    public EmptyBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
