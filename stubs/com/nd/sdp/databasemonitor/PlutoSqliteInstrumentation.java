// Stand-in for the maker's database monitor: the monitored SQLite calls, made directly.
package com.nd.sdp.databasemonitor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class PlutoSqliteInstrumentation {
    private PlutoSqliteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public static void cursorClose(Cursor cursor) {
        cursor.close();
    }
}
