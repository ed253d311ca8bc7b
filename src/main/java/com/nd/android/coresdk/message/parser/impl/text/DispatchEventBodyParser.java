/*
 * Handles content type "event", parsing through BaseTextBodyParser into a DispatchMessageBody;
 * "event/json" is ModuleEventBodyParser's type.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.DispatchMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 事件分发消息解析器
 */
public class DispatchEventBodyParser extends BaseTextBodyParser<DispatchMessageBody> {

    public DispatchEventBodyParser() {
        super("event");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
