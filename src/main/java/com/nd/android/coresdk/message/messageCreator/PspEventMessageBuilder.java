/*
 * Builds callback event messages: the constructor fills a PspEventMessageBody with the namespace
 * and event key and stores it in the inherited mBody field.
 */
package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.PspEventMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 回调事件消息构建器<br/>
 */
class PspEventMessageBuilder extends BaseMessageBuilder {

    PspEventMessageBuilder(String pNamespace, String pEventKey){
        PspEventMessageBody body = new PspEventMessageBody();
        body.setData(pNamespace, pEventKey);
        mBody = body;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
