/*
 * Answers the JS call im.get.group.with.privilege.count. On the IM io scheduler it counts the
 * locally stored groups whose role id is owner or admin, and replies {count}. Its hasPrivilege
 * rule is also used by the member-permission module.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Exposes to JS the number of the user's groups in which the user holds a privileged role.
 */
@Keep
public class GetGroupWithPrivilegeCountModule implements IJsModule {
    /** The group service's role ids of the owner and of an admin. */
    static final long ROLE_OWNER = 1;
    static final long ROLE_ADMIN = 2;

    public GetGroupWithPrivilegeCountModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The owner and the admins hold a group's privileges. */
    static boolean hasPrivilege(long roleId) {
        return roleId == ROLE_OWNER || roleId == ROLE_ADMIN;
    }

    @JsMethod(sync = false)
    public void getGroupWithPrivilegeCount(final INativeContext nativeContext, final JSONObject params) {
        RxUtils.startAction(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                try {
                    // Only groups already kept locally are counted, and with none the reply is
                    // {"count": 0}. E.g. local groups with role ids 1, 2 and 3 give count 2.
                    int count = 0;
                    for (Group group : _IMManager.instance.getMyGroups().getLocalGroups()) {
                        if (hasPrivilege(group.getRoleID())) {
                            count++;
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("count", count);
                    nativeContext.success(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading groups or building the JSON fails the call with
                    // this fixed message instead of a count.
                    nativeContext.fail("get group with privilege count fail");
                }
            }
        });
    }

    @Override
    public String getEntryName() {
        return "im.get.group.with.privilege.count";
    }
}
