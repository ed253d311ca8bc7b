/*
 * Request body for copying a multi-message forward resource, naming the target conversation in
 * to_convid.
 */
package com.nd.android.coresdk.message.forward;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 复制多条转发资源的请求体：复制到的会话
 */
public class ForwardMessageCopy {
    public String to_convid;

    public ForwardMessageCopy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
