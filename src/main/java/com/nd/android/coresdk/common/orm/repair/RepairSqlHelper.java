/*
 * Opens the repair database and, when the file is first created, builds its schema from the
 * create-table and index statements that each registered copy action supplies, all in one
 * transaction. Corruption is only logged.
 */
package com.nd.android.coresdk.common.orm.repair;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.android.coresdk.common.orm.repair.repairAction.ICopyAction;

import java.util.List;

/**
 * 修复辅助数据库
 *
 */
public class RepairSqlHelper extends SQLiteOpenHelper {
    RepairSqlHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        // The error handler just logs the corrupted database, so no other recovery happens here
        // when opening fails.
        super(context, name, cursorFactory, version, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase sqLiteDatabase) {
                Log.d("DB_REPAIR", "onCorruption: " + sqLiteDatabase);
            }
        });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One transaction covers all actions. If any statement throws, endTransaction rolls back
        // every table already created, and the rethrown exception makes the open fail.
        db.beginTransaction();
        try {
            List<ICopyAction> copyActions = RepairTools.getActions();
            for (ICopyAction copyAction : copyActions) {
                List<String> createTableOrIndexString = copyAction.getSqlOnCreate();
                if (createTableOrIndexString != null) {
                    for (String sql : createTableOrIndexString) {
                        db.execSQL(sql);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
