package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Minimal placeholder of the group role manager (its owner, the IM SDK helper, writes the full one
 * with the role table and the group REST service): here no role is known.
 */
public enum GroupRoleManager {
    INSTANCE;

    public RoleInfo getRoleInfoByIDFromDb(Context context, long gid, long roleId) {
        return null;
    }

    public RoleInfo getRoleById(Context context, String gid, long roleId) {
        return null;
    }
}
