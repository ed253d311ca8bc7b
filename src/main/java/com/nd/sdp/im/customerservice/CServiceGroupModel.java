package com.nd.sdp.im.customerservice;

import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The group in which a user talks with an app's customer service.
 */
public class CServiceGroupModel {
    private final Group group;

    public CServiceGroupModel(Group group) {
        this.group = group;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Opens the group's chat. */
    public void enterChatUI(Context context) {
        ActivityUtil.goChatActivity(context, String.valueOf(group.getGid()), group.gname, group.getConvid(), true);
    }
}
