/*
 * Holds process-wide static fields without synchronization: whether the single associated
 * organization was already looked up, and that cached Org.
 */
package com.nd.sdp.uc.nduc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Org;

public class GlobalConfigData {

    public static boolean sHasCheckedOnlyOrg; // 是否已经获取过单个关联的组织
    public static Org sOnlyRealOrg; // 单个关联组织

    public static int i = 1;

    public GlobalConfigData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
