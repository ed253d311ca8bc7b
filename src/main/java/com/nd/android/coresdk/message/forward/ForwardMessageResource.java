/*
 * Server reply for a created or copied multi-message forward resource; only rid is read, and
 * Jackson skips any unknown JSON fields.
 */
package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务端创建或复制的多条转发资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageResource {
    public String rid;

    public ForwardMessageResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
