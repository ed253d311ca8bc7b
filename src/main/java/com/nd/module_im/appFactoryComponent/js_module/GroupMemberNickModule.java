/*
 * Exposes an asynchronous script-callable method that looks up a group member's display nickname
 * and hands it back to the calling script. The method first checks that params exist. It then runs
 * the lookup through RxUtils.startAction. Inside that action, a missing gid is filled in from the
 * conversation's chatter URI before the nickname helper is asked. The result, or a failure
 * message, goes back through the native context.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_im.common.helper.DefaultGroupMemberNickHelper;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import nd.sdp.android.im.sdk._IMManager;

import org.json.JSONObject;

import rx.functions.Action0;

@Keep
public class GroupMemberNickModule implements IJsModule {
    public GroupMemberNickModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = false)
    public void getGroupMemberNickname(final INativeContext nativeContext, final JSONObject params) {
        // A null params object gets a fail reply at once, and no lookup is started.
        if (params == null) {
            nativeContext.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return ;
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
                    String gid = params.optString("gid");
                    String uid = params.optString("uid");
                    String conversationId = params.optString("conversationId");
                    // optString gives an empty string for an absent key, so a query without gid
                    // falls back to conversationId. Any exception raised while resolving the
                    // conversation lands in the catch below and becomes the generic fail reply.
                    if (TextUtils.isEmpty(gid)) {
                        gid = _IMManager.instance.getConversation(conversationId).getChatterURI();
                    }
                    CharSequence name = DefaultGroupMemberNickHelper.getGroupMemberName(gid, uid);
                    JSONObject json = new JSONObject();
                    // The reply echoes the requested uid under the key uri, next to the resolved
                    // name.
                    json.put("uri", uid);
                    json.put("name", name);
                    Log.d("GroupMemberJS", "js invoke,on success:" + json.toString());
                    // If building or sending the success reply throws, the catch still sends a
                    // fail message.
                    nativeContext.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    nativeContext.fail("get GroupMember Nick info fail");
                }
            }
        });

    }

    @Override
    public String getEntryName() {
        return "im.get.group.member.nickname";
    }
}
