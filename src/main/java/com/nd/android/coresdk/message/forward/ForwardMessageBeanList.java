/*
 * JSON holder for the messages exchanged with the server for a multi-message forward resource; the
 * list starts as an empty ArrayList.
 */
package com.nd.android.coresdk.message.forward;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条转发资源的消息列表，与服务端以json交换
 */
public class ForwardMessageBeanList {
    public List<ForwardMessageBean> messages = new ArrayList<>();

    public ForwardMessageBeanList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
