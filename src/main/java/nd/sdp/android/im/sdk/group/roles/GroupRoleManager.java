package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/** Roles of groups: fetched from the group service and kept per group and role id. */
public enum GroupRoleManager {
    INSTANCE;

    private final Map<String, RoleInfo> mRoles = new ConcurrentHashMap<>();

    /** The role as kept from an earlier fetch, or null. */
    public RoleInfo getRoleInfoByIDFromDb(Context context, long gid, long roleId) {
        return mRoles.get(gid + "_" + roleId);
    }

    /** The role from the group service (kept for later), or null when it cannot be had. */
    public RoleInfo getRoleById(Context context, String gid, long roleId) {
        try {
            RoleInfo role = new ClientResource(GroupDaoConfig.getGroupUrl() + "/groups/" + gid + "/roles/" + roleId)
                    .get(RoleInfo.class);
            if (role != null) {
                mRoles.put(gid + "_" + roleId, role);
            }
            return role;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
