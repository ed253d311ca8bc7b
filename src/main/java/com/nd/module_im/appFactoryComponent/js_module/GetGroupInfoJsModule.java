/*
 * Answers the JS call im.get.group.info with one group's details. Given params {gid}, it looks the
 * group up in local storage and falls back to fetching it from the group service, a fetch that
 * also stores it. It replies with gid, gname, convid, introduction and owner_uri. The work runs on
 * the IM io scheduler, and the reply goes back through the native context from there.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Exposes to JS the info of one of the user's groups: {gid} gives the group as kept locally, or
 * as the group service sends it (then kept).
 */
@Keep
public class GetGroupInfoJsModule implements IJsModule {
    public GetGroupInfoJsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = false)
    public void getGroupInfo(final INativeContext nativeContext, final JSONObject params) {
        // A null params object fails the call at once, before any work is scheduled.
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
                    long gid = StringUtils.getLong(params.optString("gid"));
                    MyGroups myGroups = _IMManager.instance.getMyGroups();
                    // Local storage is read first and only a miss goes to the network; since that
                    // fetch saves the group, a later call for the same gid is answered locally.
                    Group group = myGroups.getLocalGroupByGid(gid);
                    if (group == null) {
                        group = myGroups.getMyGroupFromNetAndSaveLocal(gid);
                    }
                    JSONObject json = new JSONObject();
                    json.put("gid", group.getGid());
                    json.put("gname", group.gname);
                    json.put("convid", group.getConvid());
                    json.put("introduction", group.introduction);
                    json.put("owner_uri", group.owner_uri);
                    nativeContext.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the lookup, the fetch or the JSON building ends in this one
                    // generic failure; a null group would throw at group.getGid() and land here
                    // too.
                    nativeContext.fail("get group info fail");
                }
            }
        });
    }

    @Override
    public String getEntryName() {
        return "im.get.group.info";
    }
}
