/*
 * On construction, registers the group-ban data provider with AppFactory under the provider's own
 * name, and maps each of the four group-ban system-message commands to a message processor.
 */
package com.nd.sdp.im.group.banned.component;

import com.nd.sdp.android.proxylayer.msgProxy.SysMsgProcessorProxy;
import com.nd.sdp.im.group.banned.component.provider.GroupBanProvider;
import com.nd.sdp.im.group.banned.sdk.GroupBannedSysMsgProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * <p>群禁言组件：应用启动时创建，向 AppFactory 登记本模块的数据提供者，向代理层登记四种群禁言系统消息的处理</p>
 */
public class GroupBanComponent {
    public GroupBanComponent() {
        GroupBanProvider provider = new GroupBanProvider();
        AppFactory.instance().registerKvDataProvider(provider.getProviderName(), provider);
        for (String command : new String[]{GroupBannedSysMsgProcessor.CMD_ADD_MB, GroupBannedSysMsgProcessor.CMD_REMOVE_MB,
                GroupBannedSysMsgProcessor.CMD_CHANGE_START, GroupBannedSysMsgProcessor.CMD_CHANGE_STOP}) {
            // Each command gets its own processor instance, because a processor holds the content
            // set on it until it processes it.
            SysMsgProcessorProxy.registerProxy(command, new GroupBannedSysMsgProcessor());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
