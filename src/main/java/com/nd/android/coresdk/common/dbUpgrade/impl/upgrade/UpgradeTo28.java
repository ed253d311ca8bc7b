/*
 * Applies the version-28 change by running the messages step, then the conversation step, on one
 * DbUtils.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo28 implements IDbUpgrade{

    public UpgradeTo28() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils pDbUtils) {
        UpgradeTo28_Msg upgradeTo28_Msg = new UpgradeTo28_Msg();
        UpgradeTo28_Conv upgradeTo28_Conv = new UpgradeTo28_Conv();

        // && short-circuits: if the messages step returns false, the conversation step never runs.
        return upgradeTo28_Msg.upgrade(pDbUtils) && upgradeTo28_Conv.upgrade(pDbUtils);
    }
}
