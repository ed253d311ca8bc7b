/*
 * Stores and looks up speech-to-text results in a local SQLite table keyed by an MD5 string. Both
 * public methods go through getDb, which builds one shared open helper on first use and returns
 * its writable database. The table is created together with the database at version 1.
 */
package com.nd.audio.transform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.audio.transform.bean.Audio2TextResult;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 转写结果缓存：以音频文件 MD5 为键，记录结果和语言
 */
public final class AudioSdkDBUtils {

    private static final String DB_NAME = "audio_sdk.db";
    private static final String TABLE = "audio_to_text";
    private static SQLiteOpenHelper sHelper;

    private AudioSdkDBUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized so two first callers cannot each build a helper; the application context is
     * kept rather than the caller's, so the static helper holds no Activity.
     */
    private static synchronized SQLiteDatabase getDb(Context context) {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE
                            + " (md5 TEXT PRIMARY KEY, language TEXT NOT NULL, result TEXT NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static Audio2TextResult findResult(Context context, String md5) {
        // md5 is bound as a query argument, not concatenated into the SQL; with no matching row
        // the result is null, and the cursor is closed either way.
        Cursor cursor = getDb(context).rawQuery("SELECT result, language FROM " + TABLE + " WHERE md5 = ?",
                new String[]{md5});
        try {
            return cursor.moveToFirst() ? new Audio2TextResult(cursor.getString(0), cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 同一 MD5 只留一行，新结果覆盖旧结果
     */
    public static void saveResult(Context context, String result, String md5, String lan) {
        ContentValues values = new ContentValues();
        values.put("md5", md5);
        values.put("language", lan);
        values.put("result", result);
        // CONFLICT_REPLACE removes the row with the same md5 primary key before inserting; the NOT
        // NULL columns reject a row whose result or lan is null.
        getDb(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
