/*
 * Adds a read_cursor column to conversation and fills it from messages, but only in the run that
 * adds the column. It returns false for a null DbUtils or a missing conversation table.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeTo28_Conv implements IDbUpgrade {
    public UpgradeTo28_Conv() {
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

        if (!IMDbUtils.isTableExist(database,"conversation")) {
            return false;
        }

        //添加read_cursor字段
        if (!IMDbUtils.isExistColumn(database,"conversation","read_cursor")) {
            IMDbUtils.alertColumn(database,"conversation","read_cursor","INT");

            //保存conversation表read_cursor
            if (IMDbUtils.isTableExist(database, "messages")) {
                // Sets each conversation's read_cursor to the largest msgid among its messages
                // with isRead = 1; read ids 3 and 5 plus unread 7 give 5. The exists clause leaves
                // conversations without messages untouched, while one whose messages are all
                // unread gets NULL from max.
                String sql1 = "update conversation set read_cursor = " +
                        "(select max(msgid) from messages where isRead = 1 and messages.conversationId = conversation.conversationId) \n" +
                        "where exists (select * from messages where messages.conversationId = conversation.conversationId)";
                PlutoSqliteInstrumentation.execSQL(database, sql1);
            }

            return true;
        }

        // The column was already present, so nothing changes and the backfill does not run again.
        return true;
    }
}
