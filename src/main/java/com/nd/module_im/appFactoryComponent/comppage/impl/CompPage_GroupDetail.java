package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.group.JoinGroupStrategy;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The group detail page's settings: the IM component's "join_group_strategy" property
 * ("invitation" makes new groups invite their members).
 */
public class CompPage_GroupDetail {
    private CompPage_GroupDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JoinGroupStrategy getJoinGroupStrategy() {
        String strategy = ConfigProxy.getService("com.nd.social.im", "join_group_strategy", "");
        return "invitation".equals(strategy) ? JoinGroupStrategy.ByInvitation : JoinGroupStrategy.Direct;
    }
}
