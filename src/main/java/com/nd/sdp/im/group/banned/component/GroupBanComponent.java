package com.nd.sdp.im.group.banned.component;

import com.nd.sdp.im.group.banned.component.provider.GroupBanProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * <p>群禁言组件：应用启动时创建，向 AppFactory 登记本模块的数据提供者</p>
 */
public class GroupBanComponent {
    public GroupBanComponent() {
        GroupBanProvider provider = new GroupBanProvider();
        AppFactory.instance().registerKvDataProvider(provider.getProviderName(), provider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
