/*
 * Handles content type "event/json", parsing through BaseTextBodyParser into a
 * ModuleEventMessageBody; plain "event" is DispatchEventBodyParser's type.
 */
package com.nd.android.coresdk.message.parser.impl.text;

import com.nd.android.coresdk.message.body.impl.cnfMessageBody.ModuleEventMessageBody;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 模块事件消息解析器
 */
public class ModuleEventBodyParser extends BaseTextBodyParser<ModuleEventMessageBody> {

    public ModuleEventBodyParser() {
        super("event/json");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
