/*
 * Adds a flag column to messages if it is absent and makes sure an index on messages.status
 * exists. It returns false for a null DbUtils or a missing messages table, and in UpgradeTo28 that
 * false also stops the conversation step.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo28_Msg implements IDbUpgrade {
    public UpgradeTo28_Msg() {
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

        //增加flag字段
        if (!IMDbUtils.isExistColumn(database, "messages", "flag")) {
            IMDbUtils.alertColumn(database, "messages", "flag", "INT");
        }

        // index on messages.status
        String sql1 = "create index if not exists index_messages_status on " + "messages" + " (" + "status" + ") ";
        // Runs on every call; "if not exists" lets it succeed when the index is already there
        // instead of raising an SQL error.
        PlutoSqliteInstrumentation.execSQL(database, sql1);

        return true;
    }
}
