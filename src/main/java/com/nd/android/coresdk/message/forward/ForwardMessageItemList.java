/*
 * Serializable list of forwarded messages carried in an associate message body, starting empty.
 */
package com.nd.android.coresdk.message.forward;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关联消息体中转发的消息
 */
public class ForwardMessageItemList implements Serializable {
    /**
     * Java serialization of this object also needs each ForwardMessageItem in the list to be
     * serializable.
     */
    public List<ForwardMessageItem> messages = new ArrayList<>();

    public ForwardMessageItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
