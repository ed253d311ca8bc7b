/*
 * Wraps the group-ban REST calls. Each method builds the group's ban_policy URL from the
 * configured base, sends a map body through the HTTP proxy, and throws whatever the call throws.
 * Only getGroupBannedInfo and setGroupBanned return the parsed GroupBannedInfo; the unban and
 * speakable-list calls drop the response.
 */
package com.nd.sdp.im.group.banned.sdk;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>群禁言服务的 REST 调用</p>
 */
public final class GroupBannedDaoManager {
    private static final String COMPONENT = "com.nd.sdp.component.groupprohibitspeakplugin";

    private GroupBannedDaoManager() {
    }

    private static String policyUrl(long gid) {
        // For gid 42 the URL is the configured GROUP_BAN_URL followed by /groups/42/ban_policy.
        return ConfigProxy.getService(COMPONENT, "GROUP_BAN_URL", "") + "/groups/" + gid + "/ban_policy";
    }

    public static GroupBannedInfo getGroupBannedInfo(long gid) throws Exception {
        return HttpDaoProxyFactory.createProxy().get(policyUrl(gid), null, GroupBannedInfo.class);
    }

    public static GroupBannedInfo setGroupBanned(String type, long gid, List<String> uids, long expire) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("uids", uids);
        // The expire argument is sent as the duration, unconverted.
        body.put("duration", expire);
        return HttpDaoProxyFactory.createProxy().put(policyUrl(gid), body, null, GroupBannedInfo.class);
    }

    /**
     * Takes a BannedType and sends its server string, unlike setGroupBanned, which takes the raw
     * type string.
     */
    public static void setGroupUnbanned(BannedType type, long gid, List<String> uids) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type.getValue());
        body.put("uids", uids);
        HttpDaoProxyFactory.createProxy().post(policyUrl(gid) + "/actions/unban", body, null, GroupBannedInfo.class);
    }

    /**
     * Adds members to the list of those allowed to speak while the whole group is banned.
     */
    public static void addWLSpeakableMember(long gid, List<String> uids) throws Exception {
        HttpDaoProxyFactory.createProxy().post(policyUrl(gid) + "/speakable", uidsBody(uids), null, GroupBannedInfo.class);
    }

    public static void removeWLSpeakableMember(long gid, List<String> uids) throws Exception {
        HttpDaoProxyFactory.createProxy().post(policyUrl(gid) + "/speakable/actions/remove", uidsBody(uids), null,
                GroupBannedInfo.class);
    }

    private static Map<String, Object> uidsBody(List<String> uids) {
        Map<String, Object> body = new HashMap<>();
        body.put("uids", uids);
        return body;
    }
}
