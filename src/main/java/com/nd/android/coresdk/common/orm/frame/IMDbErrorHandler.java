package com.nd.android.coresdk.common.orm.frame;

import android.database.sqlite.SQLiteDatabase;

/**
 * Told by DbUtils.createWAL when SQLite reports the file corrupt, or when opening it throws (the
 * open is then tried once more).
 */
public interface IMDbErrorHandler {
    void onCorruption(SQLiteDatabase pSQLiteDatabase);

    void onException(Exception pE, String pDbPath);
}
