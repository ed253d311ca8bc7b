/*
 * Rebuilds the conversation table so that local_conversationId, filled from entityGroupType and
 * contactId, becomes its primary key. In one transaction it adds and fills the column, renames the
 * table to temp, creates the new table, copies the rows across and drops temp. Any exception in
 * those steps leaves the transaction unmarked, so endTransaction rolls it back and false is
 * returned; a null dbUtils or a missing conversation table also returns false.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 以 local_conversationId 为主键重建 conversation 表
 * <p>
 * 表结构
 * local_conversationId
 * time
 * contactId
 * entityGroupId
 * conversationId
 * entityGroupType
 * unReadCount
 * lastMsgId
 */
public class UpgradeTo19 implements IDbUpgrade {

    public UpgradeTo19() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        // Checked before the transaction begins, so a database without the table is left
        // untouched.
        if (dbUtils != null && IMDbUtils.isTableExist(dbUtils.getDatabase(), "conversation")) {
            SQLiteDatabase db = dbUtils.getDatabase();
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached, and rolls back otherwise.
            db.beginTransaction();
            IMDbUtils.alertColumn(db, "conversation", "local_conversationId", "TEXT");
            try {
                setDefaultValue(db);
                // The fixed name must not already belong to a table, or the rename fails and
                // everything is rolled back.
                final String tempTableName = "temp";
                String rename = "alter table conversation rename to " + tempTableName;
                PlutoSqliteInstrumentation.execSQL(db, rename);
                // contactId is NOT NULL here, so an old row with a null contactId makes the copy
                // abort and the whole upgrade roll back.
                String createTableNew = "CREATE TABLE IF NOT EXISTS conversation ( " +
                        "\"local_conversationId\"  TEXT PRIMARY KEY," +
                        "\"time\"  INTEGER," +
                        "\"contactId\"  TEXT NOT NULL," +
                        "\"entityGroupId\"  TEXT," +
                        "\"conversationId\"  TEXT," +
                        "\"entityGroupType\"  INTEGER," +
                        "\"unReadCount\"  INTEGER," +
                        "\"lastMsgId\"  TEXT )";
                PlutoSqliteInstrumentation.execSQL(db, createTableNew);
                copyFromOld(db, tempTableName);
                String dropOld = "drop table " + tempTableName;
                PlutoSqliteInstrumentation.execSQL(db, dropOld);
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Joins entityGroupType and contactId with an underscore, so type 0 and contact 1001 give
     * "0_1001"; if either is null, || yields null for that row.
     */
    private static void setDefaultValue(@NonNull SQLiteDatabase dbUtils) {
        String setValueString = "update "
                .concat("conversation")
                .concat(" set ")
                .concat("local_conversationId")
                .concat(" = ")
                .concat("entityGroupType")
                .concat(" || '_' || ")
                .concat("contactId");
        PlutoSqliteInstrumentation.execSQL(dbUtils, setValueString);
    }

    /**
     * REPLACE settles primary-key clashes: when two old rows share a local_conversationId, the row
     * copied later overwrites the earlier one, leaving one conversation.
     */
    private static void copyFromOld(@NonNull SQLiteDatabase dbUtils, String tempTableName) {
        String updateString = "replace into "
                .concat("conversation")
                .concat(" ( ")
                .concat("local_conversationId")
                .concat(",")
                .concat("contactId")
                .concat(",")
                .concat("time")
                .concat(",")
                .concat("entityGroupId")
                .concat(",")
                .concat("entityGroupType")
                .concat(",")
                .concat("conversationId")
                .concat(",")
                .concat("unReadCount")
                .concat(",")
                .concat("lastMsgId")
                .concat(" ) ")
                .concat(" select ")
                .concat("local_conversationId")
                .concat(",")
                .concat("contactId")
                .concat(",")
                .concat("time")
                .concat(",")
                .concat("entityGroupId")
                .concat(",")
                .concat("entityGroupType")
                .concat(",")
                .concat("conversationId")
                .concat(",")
                .concat("unReadCount")
                .concat(",")
                .concat("lastMsgId")
                .concat(" from ")
                .concat(tempTableName);
        PlutoSqliteInstrumentation.execSQL(dbUtils, updateString);
    }

    private void upgradeTrigger(SQLiteDatabase db){
        String deleteTrigger = " drop trigger if exists trigger_message_insert ";
        PlutoSqliteInstrumentation.execSQL(db,deleteTrigger);
    }
}
