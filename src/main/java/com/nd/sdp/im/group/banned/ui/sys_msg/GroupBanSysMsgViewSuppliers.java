/*
 * Tells the chat screen which view supplier class renders each of four group-ban system message
 * commands. The keys are the command constants of GroupBannedSysMsgProcessor. The service loader
 * finds this class as an ISysMsgViewSuppliers.
 */
package com.nd.sdp.im.group.banned.ui.sys_msg;

import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSuppliers;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.group.banned.sdk.GroupBannedSysMsgProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群禁言四种通知在聊天界面中的文字
 */
@Keep
@Service(ISysMsgViewSuppliers.class)
public class GroupBanSysMsgViewSuppliers implements ISysMsgViewSuppliers {
    public GroupBanSysMsgViewSuppliers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Class<? extends ISysMsgViewSupplierExt>> getViewSuppliers() {
        // A new map is built on every call, so a caller may change it freely. If two command
        // constants were equal, the later put would replace the earlier entry.
        Map<String, Class<? extends ISysMsgViewSupplierExt>> suppliers = new HashMap<>();
        suppliers.put(GroupBannedSysMsgProcessor.CMD_ADD_MB, NtfGroupBanPolicyAddMbViewSupplier.class);
        suppliers.put(GroupBannedSysMsgProcessor.CMD_REMOVE_MB, NtfGroupBanPolicyRemoveMbViewSupplier.class);
        suppliers.put(GroupBannedSysMsgProcessor.CMD_CHANGE_START, NtfGroupBanPolicyChangeStartViewSupplier.class);
        suppliers.put(GroupBannedSysMsgProcessor.CMD_CHANGE_STOP, NtfGroupBanPolicyChangeStopViewSupplier.class);
        return suppliers;
    }
}
