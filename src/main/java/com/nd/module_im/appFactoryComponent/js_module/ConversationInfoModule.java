package com.nd.module_im.appFactoryComponent.js_module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;

/**
 * JS module listed by ImJsModuleProvider; only its entry name is known to this build.
 */
public class ConversationInfoModule implements IJsModule {
    public ConversationInfoModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return "im.get.conversation.info";
    }
}
