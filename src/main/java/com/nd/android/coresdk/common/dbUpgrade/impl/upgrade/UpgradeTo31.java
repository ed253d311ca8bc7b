/*
 * Backfills messages.localMsgId for rows that lack one, building it from conversationId and msgId.
 * It returns false for a null DbUtils or a missing messages table.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo31 implements IDbUpgrade {

    public UpgradeTo31() {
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

        if (!IMDbUtils.isTableExist(database, "messages")) {
            return false;
        }

        //新版content对象ID设置为conversationId + "_" + msgId
        String sql = "update messages set localMsgId = conversationId || \'_\'|| msgId where localMsgId is null ";
        // In SQLite || joins text, so conversationId "c1" and msgId 42 give "c1_42". Rows that
        // already hold a value are skipped, and a NULL in either source column leaves the result
        // NULL.
        PlutoSqliteInstrumentation.execSQL(database, sql);

        return true;
    }
}
