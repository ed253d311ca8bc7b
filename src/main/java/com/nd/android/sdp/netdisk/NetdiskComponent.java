/*
 * Registration happens as a side effect of the constructor; the object keeps no state, so creating
 * it is all that is needed.
 */
package com.nd.android.sdp.netdisk;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 网盘组件（com.nd.social:netdisk）：应用启动时创建，向 AppFactory 登记网盘文件列表页
 */
public class NetdiskComponent {
    private static final String PAGE_FILE_LIST = "cmp://com.nd.social.netdisk/file_list";

    public NetdiskComponent() {
        AppFactory.instance().registerPage(PAGE_FILE_LIST, FileListActivity.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
