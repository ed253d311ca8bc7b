/*
 * Construction is the only step: the constructor registers AddingOrgAccountActivity under
 * PAGE_ADDING_ORG_ACCOUNT, so the page can be opened by that key only after an instance exists.
 */
package com.nd.sdp.uc.nduc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.AddingOrgAccountActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * UC 组件（com.nd.sdp.component:nduccomponent）：应用启动时创建，向 AppFactory 登记添加组织帐号页
 */
public class NdUcComponent {
    private static final String PAGE_ADDING_ORG_ACCOUNT = "cmp://com.nd.sdp.component.nduccomponent/adding_org_account";

    public NdUcComponent() {
        AppFactory.instance().registerPage(PAGE_ADDING_ORG_ACCOUNT, AddingOrgAccountActivity.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
