/*
 * Ensures an index on messages.contentType exists. It returns false only for a null DbUtils or a
 * missing messages table, and true otherwise.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo30 implements IDbUpgrade {
    public UpgradeTo30() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if(dbUtils == null){
            return false;
        }

        SQLiteDatabase database = dbUtils.getDatabase();

        if (!IMDbUtils.isTableExist(database,"messages")) {
            return false;
        }

        // index on messages.contentType
        String sql1 = "create index if not exists index_messages_type on " + "messages" + " (" + "contentType" + ") ";
        // Runs on every call, even after an earlier run created the index: "if not exists" turns a
        // repeat into a no-op rather than an SQL error.
        PlutoSqliteInstrumentation.execSQL(database, sql1);

        return true;
    }
}
