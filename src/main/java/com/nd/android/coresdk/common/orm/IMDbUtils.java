/*
 * Opens and caches the SDK's SQLite databases and provides schema helpers for upgrade listeners.
 * The per-user IM database is held in sDbUtils and reopened whenever the default database name no
 * longer matches the cached handle. The shared "common" database is opened once and then reused,
 * while the full-text message index is opened anew on every call. The static helpers check tables
 * and columns, build CREATE and ALTER statements, add missing columns and read cursor values with
 * fallbacks. close() drops the cached IM handle, so the next createDefaultIM call opens it again.
 */
package com.nd.android.coresdk.common.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.IMDbErrorHandler;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.message.db.MessageTableChecker;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class IMDbUtils {
    /**
     * Current user's IM database; only createDb assigns it and only close() clears it, both under
     * the class lock.
     */
    private static volatile DbUtils sDbUtils;
    /**
     * Shared database that is opened once by createDefaultCommon; nothing shown here resets it.
     */
    private static volatile DbUtils mCommonDb;

    //数据库升级监听器
    private static DbUtils.DbUpgradeListener sUpgradeListener = Instance.get(IMDbUpgradeListener.class);
    /**
     * Upgrade listener for the common database; the IM database uses sUpgradeListener instead.
     */
    private static DbUtils.DbUpgradeListener sCommonDbUpgradeListener = new IMCommonDbUpgradeListener();

    public IMDbUtils() {
        // Boolean.FALSE unboxes to false, so this branch never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //-----------------------------------------------------------------返回默认DbUtils
    public static synchronized DbUtils createDefaultIM() {
        String newDbName = IMSDKGlobalVariable.getDefaultDbName();//get md5db name

        // The cached handle is reused only when its name equals the current default name, so
        // switching user yields a different name and opens another database.
        if (sDbUtils != null && newDbName.equals(sDbUtils.getDbName())) {

        } else {
            //创建默认DB
            Log.d("MessageCompleteManager", "createDefaultIM: ");

            // With the message table repaired, the database opens with no error handler.
            if (MessageTableChecker.repair()) {// messageTable联合主键修复成功
                createDb(newDbName, null);
            } else {// messageTable联合主键修复失败
                // Used only after a failed repair, so that corruption or open failures are
                // reported and recovered from.
                IMDbErrorHandler pErrorHandler = new IMDbErrorHandler() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCorruption(SQLiteDatabase pSQLiteDatabase) {
                        // Corruption only reports and sets the repair flag; the file is kept so a
                        // later repair can run.
                        reportDbError(new Exception("db is broken"));
                        MessageTableChecker.setRepairFlag(MessageCompleteManager.MIN_COMPLETE_DURATION);
                    }

                    @Override
                    public void onException(Exception pE, String pDbPath) {
                        // On an open failure the database file and its -shm, -wal and -journal
                        // companions are removed, the error is reported, and the db error flag and
                        // both stored counters are reset to 0.
                        deleteDbFile(new File(pDbPath));
                        reportDbError(pE);
                        IMSDKGlobalVariable.setDbError(false);
                        IMSharedPreferenceUtils.saveLong("maxInboxIdLastTime", 0L);
                        IMSharedPreferenceUtils.saveLong("KEY_NEED_REPAIR_DB", 0L);
                    }
                };
                MessageTableChecker.QATest();
                createDb(newDbName, pErrorHandler);
                // Runs after createDb has replaced sDbUtils, so the check inspects the newly
                // opened database.
                MessageTableChecker.integrityCheck(sDbUtils.getDatabase());
            }

        }
        return sDbUtils;
    }

    /**
     * Prints the stack, logs under DB_REPAIR and uploads with level 2 and the fixed text "db is
     * broken".
     */
    private static void reportDbError(Exception pE) {
        pE.printStackTrace();
        LogProxy.e("DB_REPAIR", "db is broken:" + pE.getMessage());
        String error = "db is broken";
        ErrorUtils.uploadError("im db", 2, error, pE);
    }

    /**
     * Before opening, an existing user database under a legacy name is moved to the new name:
     * first the file named by the MD5 of the current URI, then the file named by the raw URI. If a
     * rename fails, the legacy file is opened under its own name instead, so existing records stay
     * reachable.
     */
    private static void createDb(String pNewDbName, IMDbErrorHandler pErrorHandler) {
        Context context = IMSDKGlobalVariable.getContext();
        File dbFile = context.getDatabasePath(pNewDbName);
        // Migration only runs when no file exists yet under the new name; an existing new database
        // is never overwritten.
        if (!dbFile.exists()) {
            try {
                //get old db name
                String currentUri = IMSDKGlobalVariable.getCurrentUri();
                String oldname = MD5ArithmeticUtils.getMd5(currentUri);

                //user's records exist in old format db file.rename this file to be the new db file.
                File oldDbFile = context.getDatabasePath(oldname);
                if (oldDbFile.exists()) {//存在旧版本数据库
                    // If the MD5-named file cannot be renamed, the database is opened under the
                    // MD5 name so its records stay in use.
                    if (!oldDbFile.renameTo(dbFile)) {
                        pNewDbName = oldname;
                    }
                } else {//不存在旧版本数据库
                    File uriDbFile = context.getDatabasePath(currentUri);
                    if (uriDbFile.exists()) {//以user uri命名的数据库
                        if (!uriDbFile.renameTo(dbFile)) {
                            pNewDbName = currentUri;
                        } else {
                            // After a successful rename nothing remains at the URI path, so this
                            // only deletes the -shm, -wal and -journal files left under the URI
                            // name.
                            deleteDbFile(uriDbFile);
                        }
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        // Opens in WAL mode at schema version 32; pErrorHandler is null when the repair succeeded.
        sDbUtils = DbUtils.createWAL(context, pNewDbName, 32, sUpgradeListener, pErrorHandler);

        if (sDbUtils != null) {
            sDbUtils.configAllowTransaction(true);
        }

        IMLogger.i("MessageCompleteManager", "createDb: " + pNewDbName + ",sDbUtils=" + sDbUtils);
    }

    /**
     * Deletes a database file together with its SQLite companion files; null is ignored and the
     * results of delete() are not checked.
     */
    public static void deleteDbFile(File pDbFile) {
        if (pDbFile == null){
            return;
        }
        pDbFile.delete();
        File shmFile = new File(pDbFile.getAbsolutePath() + "-shm");
        if (shmFile.exists()) {
            shmFile.delete();
        }

        File walFile = new File(pDbFile.getAbsolutePath() + "-wal");
        if (walFile.exists()) {
            walFile.delete();
        }

        File journalFile = new File(pDbFile.getAbsolutePath() + "-journal");
        if (journalFile.exists()) {
            journalFile.delete();
        }
    }

    /**
     * Opened once at version 3; later calls return the same handle without touching the database.
     */
    public static synchronized DbUtils createDefaultCommon() {
        if (mCommonDb != null) {
            return mCommonDb;
        }
        SystemAndAppInfoUtil.checkMainThread();
        mCommonDb = DbUtils.create(IMSDKGlobalVariable.getContext(), "common",
                3, sCommonDbUpgradeListener);
        if (mCommonDb != null) {
            mCommonDb.configAllowTransaction(true);
        }
        return mCommonDb;
    }

    //------------------------------------------------------------添加消息索引表
    public static synchronized DbUtils createMessageIndex() {
        // Each call opens a fresh handle named "message_index_" plus the current URI, and nothing
        // caches it.
        DbUtils dbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), "message_index_" + IMSDKGlobalVariable.getCurrentUri());
        if (dbUtils != null) {
            //创建搜索数据库
            String CREATE_DB_SQL = "CREATE VIRTUAL TABLE search USING fts4(msg_id,conv_id, content,time)";

            dbUtils.configAllowTransaction(true);

            // The fts4 table is created only when absent; a failure is uploaded with level 1 and
            // the handle is still returned.
            if (!isTableExist(dbUtils.getDatabase(), "search")) {
                try {
                    dbUtils.execNonQuery(CREATE_DB_SQL);
                } catch (DbException pE) {
                    pE.printStackTrace();
                    ErrorUtils.uploadError("fts db", 1, pE.getMessage());
                }
            }
        }
        return dbUtils;
    }

    //数据库的升级
    public static void alertColumn(SQLiteDatabase db, String tableName,
                                   String columnName, String type) {
        // Adding only missing columns lets an upgrade step run twice safely; for example
        // ("message", "flag", "INTEGER") runs "alter table message add flag INTEGER".
        if (!isExistColumn(db, tableName, columnName)) {
            String sql = getAlterColumnString(tableName, columnName, type);

            LogProxy.i("IMDbUtils", sql);

            PlutoSqliteInstrumentation.execSQL(db, sql);
        }
    }

    public static void alertColumn(SQLiteDatabase db, String tableName, String columnName, String type, String defValue) {
        //如果没有存在列，则修改表
        if (!isExistColumn(db, tableName, columnName)) {
            String sql = getAlterColumnString(tableName, columnName, type);

            // A non-empty default is appended in single quotes, e.g. defValue "0" gives "... add
            // flag INTEGER default '0'"; a null or empty value adds no default.
            if (!TextUtils.isEmpty(defValue)) {
                sql += " default '" + defValue + "'";
            }

            LogProxy.i("IMDbUtils", sql);

            PlutoSqliteInstrumentation.execSQL(db, sql);
        }
    }

    /**
     * Counts sqlite_master rows of type 'table' with the given name; any Exception or Error is
     * uploaded and yields false, and the cursor is closed in finally.
     */
    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        Cursor cur = null;
        try {
            String sqlcmd = "select count(*) as number " +
                    "from sqlite_master where type='table' " +
                    "and name=?";
            cur = PlutoSqliteInstrumentation.rawQuery(db, sqlcmd, new String[]{tableName});

            if (cur != null) {
                if (cur.getCount() > 0) {//判断是否存在记录
                    cur.moveToFirst();//记录->第一条

                    int number = cur.getInt(0);
                    if (number > 0) return true;
                }
            }
            //说明没有存在此表
            return false;
        } catch (Exception pE) {
            pE.printStackTrace();
            ErrorUtils.uploadError("IMDbUtils", 0,
                    pE.getMessage(), pE);
        } catch (Error pError) {
            pError.printStackTrace();
            ErrorUtils.uploadError("IMDbUtils", 1,
                    pError.getMessage(), pError);
        } finally {
            if (cur != null) {
                PlutoSqliteInstrumentation.cursorClose(cur);
            }
        }
        return false;
    }

    public static String getCreateTableString(String tableName, String[] columnNames, String[] columnDefines) {
        String sql = null;

        // Returns null when either array is null, the name is empty or the array lengths differ.
        if (columnDefines == null || columnNames == null || TextUtils.isEmpty(tableName)
                || columnDefines.length != columnNames.length) {
            return sql;
        }

        StringBuffer stringBuffer = new StringBuffer("create table "
                + tableName + " (");

        int len = columnDefines.length;

        // Pairs names with definitions; for "t" with {"id","name"} and {"integer primary
        // key","text"} the result is "create table t (id integer primary key ,name text )".
        for (int i = 0; i < len; i++) {
            if (i == len - 1) {
                stringBuffer.append(columnNames[i] + " " + columnDefines[i] + " )");
            } else {
                stringBuffer.append(columnNames[i] + " " + columnDefines[i] + " ,");
            }
        }

        sql = stringBuffer.toString();

        return sql;
    }

    public static String getAlterColumnString(String tableName, String columnName,
                                              String columnDefine) {
        // Builds only the ALTER text, e.g. ("m", "x", "TEXT") gives "alter table m add x TEXT";
        // nothing is executed here.
        StringBuffer stringBuffer = new StringBuffer("alter table "
                + tableName + " add ");

        stringBuffer.append(columnName + " " + columnDefine);

        return stringBuffer.toString();
    }

    public static boolean isExistColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean isExist = false;
        // "limit 0" returns no rows, but the cursor still carries the column names, which is all
        // getColumnIndex needs.
        String sql = String.format("select * from %s  limit 0", tableName);
        try {
            cursor = PlutoSqliteInstrumentation.rawQuery(db, sql, null);

            if (cursor != null) {
                if (cursor.getColumnIndex(columnName) != -1) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            closeCursor(cursor);
        }
        return isExist;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            PlutoSqliteInstrumentation.cursorClose(cursor);
        }
    }

    public static void copyColumnValue(SQLiteDatabase db, String tableName, String srcColumnName,
                                       String targetColumnName) {
        // With no WHERE clause every row gets target = source, e.g. "update m set newCol =
        // oldCol".
        String sql = "update " + tableName + " set "
                + targetColumnName + " = " + srcColumnName;

        LogProxy.i("IMDbUtils", sql);

        PlutoSqliteInstrumentation.execSQL(db, sql);
    }

    /**
     * Reads the column from the cursor's current row; a null cursor, a null name or an unknown
     * column gives "".
     */
    public static String getStringFromCursor(Cursor cursor, String columnName) {
        String result = "";
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                result = cursor.getString(index);
            }
        }
        return result;
    }

    /**
     * Same lookup as getStringFromCursor, falling back to 0.
     */
    public static int getIntFromCursor(Cursor cursor, String columnName) {
        int result = 0;
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                result = cursor.getInt(index);
            }
        }
        return result;
    }

    /**
     * Same lookup as getStringFromCursor, falling back to 0L.
     */
    public static long getLongFromCursor(Cursor cursor, String columnName) {
        long result = 0;
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                result = cursor.getLong(index);
            }
        }
        return result;
    }

    /**
     * 关闭默认IM数据库
     */
    public static void close() {
        // Locks the same class monitor as the static synchronized factories, so closing cannot
        // interleave with createDefaultIM.
        synchronized (IMDbUtils.class) {
            if (sDbUtils != null) {
                sDbUtils.close();
                sDbUtils = null;
            }
        }
    }

    public static void doAlertColumns(DbUtils dbUtils, ArrayList<String> columns, ArrayList<String> types) {
        // Null or empty lists mean nothing to add; lists of different size are rejected below.
        if (columns == null || types == null || columns.isEmpty() || types.isEmpty()) {
            return;
        }

        if (columns.size() != types.size()) {
            throw new IllegalArgumentException("columns not matched types");
        }

        SQLiteDatabase db = dbUtils.getDatabase();

        // Walks every table in the database by name so each message table gets the same columns.
        String query = "select name from sqlite_master where type='table' order by name";
        Cursor c = PlutoSqliteInstrumentation.rawQuery(db, query, null);

        if (c != null) {
            String cTableName;
            int cColumnSize = columns.size();

            while (c.moveToNext()) {
                cTableName = c.getString(0);

                // Any table whose name contains "message" is altered; with columns ["a","b"] and
                // types ["TEXT","INTEGER"], each such table gains a TEXT and b INTEGER where they
                // are missing.
                if (cTableName.contains("message")) {
                    for (int i = 0; i < cColumnSize; i++) {
                        alertColumn(dbUtils.getDatabase(), cTableName, columns.get(i), types.get(i));
                    }
                }
            }

            // The cursor is closed once all tables have been processed.
            if (!c.isClosed()) {
                PlutoSqliteInstrumentation.cursorClose(c);
            }
        }
    }
}
