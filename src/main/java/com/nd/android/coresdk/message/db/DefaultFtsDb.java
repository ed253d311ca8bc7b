/*
 * Runs full-text index SQL against the message index database that IMDbUtils.createMessageIndex
 * returns, and splits search text into words with SplitWordHelper. Each call fetches that database
 * again. When it returns null, writes do nothing and queries return null. isValid always reports
 * true, so this backend can always be used.
 */
package com.nd.android.coresdk.message.db;

import android.database.Cursor;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public class DefaultFtsDb implements IFtsDb {
    @Override
    public void execNonQuery(String pSql, String... pArguments) throws DbException {
        DbUtils pDbUtils = IMDbUtils.createMessageIndex();
        if (pDbUtils != null) {
            // With null arguments the statement runs unbound through DbUtils; otherwise the
            // arguments are bound through the instrumented execSQL call.
            if (pArguments == null) {
                pDbUtils.execNonQuery(pSql);
            } else {
                PlutoSqliteInstrumentation.execSQL(pDbUtils.getDatabase(), pSql, pArguments);
            }
        }
    }

    @Override
    public Cursor execQuery(String pSql, String[] pArguments) throws DbException {
        DbUtils pDbUtils = IMDbUtils.createMessageIndex();
        return pDbUtils == null ? null : PlutoSqliteInstrumentation.rawQuery(pDbUtils.getDatabase(), pSql, pArguments);
    }

    @Override
    public String getSpiltText(String pKey) {
        return SplitWordHelper.getSplitWord().split(pKey);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
