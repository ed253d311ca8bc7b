package com.nd.android.coresdk.common.orm.repair;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.repair.repairAction.ICopyAction;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Repair of a broken IM database.
 */
public class RepairTools {

    /**
     * The schema version IMDbUtils opens the IM database at; the fresh copy starts there.
     */
    private static final int DB_VERSION = 32;

    private static List<ICopyAction> sActions;

    /**
     * The copy actions the service loader finds (@Service(ICopyAction.class)). Loaded once, so the
     * actions that created the fresh tables are the ones that copy into them.
     */
    public static synchronized List<ICopyAction> getActions() {
        if (sActions == null) {
            sActions = new ArrayList<>();
            for (ICopyAction action : ServiceLoaderUtils.getFromServiceLoader(ICopyAction.class)) {
                sActions.add(action);
            }
        }
        return sActions;
    }

    /**
     * Copies what the actions can save from the current user's database into a fresh one, which
     * then takes the old file's place.
     */
    public static void startRepair() {
        Context context = IMSDKGlobalVariable.getContext();
        File dbFile = context.getDatabasePath(IMSDKGlobalVariable.getDefaultDbName());
        if (!dbFile.exists()) {
            return;
        }
        String repairName = dbFile.getName() + "_repair";
        File repairFile = context.getDatabasePath(repairName);
        SQLiteDatabase.deleteDatabase(repairFile);
        RepairSqlHelper helper = new RepairSqlHelper(context, repairName, null, DB_VERSION);
        SQLiteDatabase newDb = helper.getWritableDatabase();
        SQLiteDatabase oldDb = null;
        try {
            oldDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            for (ICopyAction action : getActions()) {
                action.copyData(oldDb, newDb);
            }
        } finally {
            if (oldDb != null) {
                oldDb.close();
            }
            helper.close();
        }
        SQLiteDatabase.deleteDatabase(dbFile);
        repairFile.renameTo(dbFile);
    }

    /**
     * Inserts every row the query gives in oldDb into tableName of newDb, in one transaction: a
     * row that fails undoes them all and the error reaches the caller.
     */
    public static void copyData(SQLiteDatabase oldDb, SQLiteDatabase newDb, String sql, String tableName) {
        Cursor cursor = oldDb.rawQuery(sql, null);
        newDb.beginTransaction();
        try {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            values.putNull(columns[i]);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            values.put(columns[i], cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            values.put(columns[i], cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            values.put(columns[i], cursor.getBlob(i));
                            break;
                        default:
                            values.put(columns[i], cursor.getString(i));
                    }
                }
                newDb.insertOrThrow(tableName, null, values);
            }
            newDb.setTransactionSuccessful();
        } finally {
            newDb.endTransaction();
            cursor.close();
        }
    }
}
