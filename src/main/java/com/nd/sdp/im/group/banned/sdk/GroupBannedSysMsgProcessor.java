/*
 * Handles one group-ban system message. The proxy sets the raw JSON, then procBusiness parses it
 * and updates the current user's own ban record through GroupBannedManager. Whether the message
 * concerns the user comes from the uris list. The command, that flag and the ban type choose one
 * of three actions: delete the record, save a timed or permanent blacklist ban, or ask the server
 * and save a whitelist ban. Any parse or manager error is only printed, and needStore keeps the
 * message.
 */
package com.nd.sdp.im.group.banned.sdk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBanned;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>四种群禁言系统消息的处理：消息涉及自己时立即更新自身的禁言状态；消息存入群会话。</p>
 * <p>cmd 与 ui.sys_msg 的 NtfGroupBanPolicy*ViewSupplier 一一对应，内容为
 * {gid, value:{operator, type, uris, duration}}（开始、结束全员禁言只有 operator）。</p>
 */
public class GroupBannedSysMsgProcessor implements ISysMsgProcessProxy {
    /** 成员被禁言（type 为白名单时：被加入可发言名单） */
    public static final String CMD_ADD_MB = "GROUP_BAN_POLICY_ADD_MB";
    /** 成员被解禁（type 为白名单时：被移出可发言名单） */
    public static final String CMD_REMOVE_MB = "GROUP_BAN_POLICY_REMOVE_MB";
    /** 全员禁言开始 */
    public static final String CMD_CHANGE_START = "GROUP_BAN_POLICY_CHANGE_START";
    /** 全员禁言结束 */
    public static final String CMD_CHANGE_STOP = "GROUP_BAN_POLICY_CHANGE_STOP";

    /**
     * Set by setContent before procBusiness runs; if it is not valid JSON, procBusiness falls into
     * the catch and changes nothing.
     */
    private String mContent;

    public GroupBannedSysMsgProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void procBusiness() {
        try {
            JSONObject json = new JSONObject(mContent);
            String cmd = json.optString("cmd");
            long gid = json.optLong("gid");
            long msgId = json.optLong("im_msg_id");
            // Scaled by 1000 before being used as the server time stored with the record and as
            // the base for the expiry.
            long serviceTime = IMSDKMessageUtils.translateMsgTime(json.optLong("im_msg_time")) * 1000;
            JSONObject value = json.optJSONObject("value");
            BannedType type = value == null ? null : BannedType.getType(value.optString("type"));
            boolean self = value != null && contains(value.optJSONArray("uris"), IMSDKGlobalVariable.getCurrentUri());
            GroupBannedManager manager = GroupBannedManager.getInstance();
            // Stopping the whole-group ban, or being added to the speakable whitelist, clears any
            // whitelist ban on the current user.
            if (CMD_CHANGE_STOP.equals(cmd) || (CMD_ADD_MB.equals(cmd) && self && type == BannedType.WhiteList)) {
                manager.deleteSelfBanned(msgId, BannedType.WhiteList, gid);
            } else if (CMD_REMOVE_MB.equals(cmd) && self && type == BannedType.BlackList) {
                manager.deleteSelfBanned(msgId, BannedType.BlackList, gid);
            } else if (CMD_ADD_MB.equals(cmd) && self && type == BannedType.BlackList) {
                // A missing duration becomes -1, a permanent ban; otherwise the expiry is server
                // time plus duration, for example 1000000 + 60000 = 1060000.
                long duration = value.optLong("duration", -1);
                manager.saveSelfBanned(msgId, gid, BannedType.BlackList, duration == -1 ? -1 : serviceTime + duration, serviceTime);
            } else if (CMD_CHANGE_START.equals(cmd) || (CMD_REMOVE_MB.equals(cmd) && self && type == BannedType.WhiteList)) {
                // 全员禁言时自己是否禁言还取决于群角色，由服务端的禁言策略算出
                GroupBanned banned = manager.getSelfBannedNet(IMSDKGlobalVariable.getContext(), gid);
                // A non-null server result is saved as a permanent whitelist ban; a null result
                // leaves the record unchanged.
                if (banned != null) {
                    manager.saveSelfBanned(msgId, gid, BannedType.WhiteList, -1, serviceTime);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public boolean needStore() {
        // Returning true asks the proxy to store the message.
        return true;
    }

    /**
     * A null array or no match gives false; matching uses exact string equality.
     */
    private static boolean contains(JSONArray uris, String uri) {
        if (uris != null) {
            for (int i = 0; i < uris.length(); i++) {
                if (uris.optString(i).equals(uri)) {
                    return true;
                }
            }
        }
        return false;
    }
}
