/*
 * Adds name and fold TEXT columns to conversation when that table exists.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo32 implements IDbUpgrade {

    public UpgradeTo32() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if (dbUtils == null) {
            return false;
        }

        SQLiteDatabase database = dbUtils.getDatabase();

        // A missing conversation table is not a failure here: the method still returns true, so
        // only a null DbUtils yields false.
        if (IMDbUtils.isTableExist(database, "conversation")) {
            IMDbUtils.alertColumn(database, "conversation", "name", "TEXT");
            IMDbUtils.alertColumn(database, "conversation", "fold", "TEXT");
        }

        return true;
    }
}
