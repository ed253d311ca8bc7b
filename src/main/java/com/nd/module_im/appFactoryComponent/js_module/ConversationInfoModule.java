/*
 * JS module whose asynchronous method looks up a conversation by the "conversationId" in its
 * params and answers with a JSON object of id, chatter uri, type and unread count. The lookup and
 * the JSON building run inside an action passed to RxUtils.startAction, and the outcome is
 * reported through the native context's success or fail.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Exposes to JS the info of a conversation by its id: the user or group it is with, its type
 * (0 P2P, 1 group) and its unread count.
 */
@Keep
public class ConversationInfoModule implements IJsModule {
    public ConversationInfoModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * sync = false: the JS side gets its answer later through nativeContext, not as a return
     * value.
     */
    @JsMethod(sync = false)
    public void getConversationInfo(final INativeContext nativeContext, final JSONObject params) {
        // Without params there is no id to look up, so the call fails at once with a
        // protocol-formatted error.
        if (params == null) {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        RxUtils.startAction(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                try {
                    IIMConversation conversation = CoreSdkImpl.getConversationService()
                            .getConversation(params.optString("conversationId"));
                    JSONObject json = new JSONObject();
                    json.put("conversationId", conversation.getConversationId());
                    json.put("chatterUri", conversation.getChatterURI());
                    json.put("type", conversation.getEntityGroupTypeValue());
                    json.put("unreadCount", conversation.getUnreadMessageCount());
                    nativeContext.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    nativeContext.fail("get conversation info fail");
                }
            }
        });
    }

    @Override
    public String getEntryName() {
        // Name under which JS calls reach this module.
        return "im.get.conversation.info";
    }
}
