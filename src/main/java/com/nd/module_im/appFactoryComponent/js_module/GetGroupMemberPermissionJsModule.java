/*
 * Answers the JS call im.get.group.member.permission. Given params {gid, uid}, it updates the
 * group's members, reads them back from the local database, finds the member whose uri equals uid
 * and replies {uri, roleId, privilege}. The privilege flag uses the owner/admin rule of
 * GetGroupWithPrivilegeCountModule, so both modules agree on which roles count. Work runs on the
 * IM io scheduler. A uid not among the members and an exception give different failure messages.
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
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Exposes to JS a member's permission in a group: {gid, uid} gives the member's role id and
 * whether the role holds the group's privileges (owner or admin).
 */
@Keep
public class GetGroupMemberPermissionJsModule implements IJsModule {
    public GetGroupMemberPermissionJsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod(sync = false)
    public void getGroupMemberPermission(final INativeContext nativeContext, final JSONObject params) {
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
                    String uid = params.optString("uid");
                    // Members are updated before they are read from the database, so the scan
                    // below sees the list as the update leaves it.
                    MyGroupsProxy.getInstance().updateGroupMember(gid, false, true, false);
                    // A group the user has not kept locally throws here and fails the call.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                    // Linear scan with an exact string match on the uri; the first matching member
                    // answers and returns, so no second reply is sent.
                    for (GroupMember member : group.getMembersAllFromDb()) {
                        if (member.getUri().equals(uid)) {
                            JSONObject json = new JSONObject();
                            json.put("uri", uid);
                            json.put("roleId", member.role_id);
                            // E.g. role_id 2 (admin) gives privilege true, and role_id 3 gives
                            // false.
                            json.put("privilege", GetGroupWithPrivilegeCountModule.hasPrivilege(member.role_id));
                            nativeContext.success(json);
                            return;
                        }
                    }
                    // Reached only when the scan found no member with that uri, including when the
                    // member list is empty.
                    nativeContext.fail("not a member of the group");
                } catch (Exception e) {
                    e.printStackTrace();
                    nativeContext.fail("get group member permission fail");
                }
            }
        });
    }

    @Override
    public String getEntryName() {
        return "im.get.group.member.permission";
    }
}
