/*
 * Maps the version a database is upgrading from to the single migration step that moves it one
 * version forward, and is registered as the IDbUpgradeDispatcher service. Each call builds a new
 * IDbUpgrade instance; versions with no case, such as 7 through 10 or 23, yield null, meaning no
 * step is defined for them here.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo12;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo18;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo19;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo20;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo21;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo22;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo23;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo25;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo28;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo30;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo31;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo32;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo4;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo5;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo6;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo7;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgradeDispatcher;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Keep
@Service(IDbUpgradeDispatcher.class)
public class DefaultDbUpgradeDispatcher implements IDbUpgradeDispatcher {
    public DefaultDbUpgradeDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The step's class name is one above the argument, so oldVersion 21 gives UpgradeTo22.
     * Versions 23, 25, 26 and 28 have no case and return null, as do 0 to 2, 12 to 16 and 32 or
     * higher. A new migration needs a case keyed on the version it starts from.
     */
    @Override
    public IDbUpgrade getUpgrade(int oldVersion) {
        IDbUpgrade dbUpgrade = null;

        // Every case ends in break; without it, control would fall into the next case and replace
        // the step with the following version's one.
        switch (oldVersion) {
            case 3:
                dbUpgrade = new UpgradeTo4();
                break;
            case 4:
                dbUpgrade = new UpgradeTo5();
                break;
            case 5:
                dbUpgrade = new UpgradeTo6();
                break;
            case 6:
                dbUpgrade = new UpgradeTo7();
                break;
            case 11:
                dbUpgrade = new UpgradeTo12();
                break;
            case 17:
                dbUpgrade = new UpgradeTo18();
                break;
            case 18:
                dbUpgrade = new UpgradeTo19();
                break;
            case 19:
                dbUpgrade = new UpgradeTo20();
                break;
            case 20:
                dbUpgrade = new UpgradeTo21();
                break;
            case 21:
                dbUpgrade = new UpgradeTo22();
                break;
            case 22:
                dbUpgrade = new UpgradeTo23();
                break;
            case 24:
                dbUpgrade = new UpgradeTo25();
                break;
            case 27:
                dbUpgrade = new UpgradeTo28();
                break;
            case 29:
                dbUpgrade = new UpgradeTo30();
                break;
            case 30:
                dbUpgrade = new UpgradeTo31();
                break;
            case 31:
                dbUpgrade = new UpgradeTo32();
                break;
        }

        return dbUpgrade;
    }
}
