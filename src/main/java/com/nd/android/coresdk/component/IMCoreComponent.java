/*
 * Starting IM is a side effect of construction: creating the component calls startIM on the
 * connect service at once.
 */
package com.nd.android.coresdk.component;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * IM 核心组件（com.nd.sdp.component.im:im-coresdk）：应用启动时创建，为已登录的用户启动 IM
 */
public class IMCoreComponent {
    public IMCoreComponent() {
        CoreSdkImpl.getConnectService().startIM();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
