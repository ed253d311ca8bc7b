/*
 * Keeps one open DbUtils per database file and maps annotated beans onto tables through Table
 * metadata. SqlInfoBuilder and Selector produce SQL with bind arguments, the exec helpers run it
 * and wrap SQLite runtime errors in DbException, and getEntity turns cursor rows back into beans.
 * The write methods go through begin, success and end helpers that do nothing unless
 * configAllowTransaction(true) was called. A table's existence is remembered per Table and DbUtils
 * once found, and a missing table is created on the first save that needs it.
 */
package com.nd.android.coresdk.common.orm.frame;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfo;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfoBuilder;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.orm.frame.table.Table;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stores annotated beans in an SQLite database. A bean's table is created on its first save. The
 * methods that take a table name use it instead of the bean's @Table name, so one bean class can
 * fill several tables. Bean values and where-values are always bound as parameters.
 */
public class DbUtils {
    /**
     * Open instances by database file path.
     */
    private static final HashMap<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

    private final SQLiteDatabase mDatabase;
    private final String mDbName;
    /**
     * False by default. Each statement then commits on its own, so a failure partway through
     * saveOrUpdateAll leaves the beans before it stored.
     */
    private boolean mAllowTransaction;

    private DbUtils(SQLiteDatabase database, String dbName) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mDatabase = database;
        mDbName = dbName;
    }

    /**
     * Version 1 with no listener: an existing file at any other version is just set to 1, with no
     * callback.
     */
    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        return getInstance(context, dbName, dbVersion, dbUpgradeListener, false, null);
    }

    /**
     * Opens in write-ahead-log mode. errorHandler may be null.
     */
    public static DbUtils createWAL(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener,
                                    IMDbErrorHandler errorHandler) {
        return getInstance(context, dbName, dbVersion, dbUpgradeListener, true, errorHandler);
    }

    /**
     * An open instance of the same file is reused. When the file's version differs from dbVersion
     * the listener is told (not for a new file, version 0), then the version is set.
     */
    private static synchronized DbUtils getInstance(Context context, String dbName, int dbVersion,
                                                    DbUpgradeListener dbUpgradeListener, boolean wal,
                                                    IMDbErrorHandler errorHandler) {
        // Keyed by full path. A cached instance is reused with the mode it was first opened in, so
        // the wal and errorHandler of later calls are ignored for it. A cached instance whose
        // database is closed is replaced by a new open.
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dao = DAO_MAP.get(path);
        if (dao == null || !dao.mDatabase.isOpen()) {
            dao = new DbUtils(open(context, dbName, wal, errorHandler), dbName);
            DAO_MAP.put(path, dao);
        }
        // Runs on every call under the class lock, so concurrent callers trigger the listener only
        // once per version change. Example: file at 3, dbVersion 5 gives onUpgrade(dao, 3, 5) and
        // then version 5. If onUpgrade throws, the version stays 3 and the next call tries again.
        // A new file (0) is set to 5 with no callback.
        int oldVersion = dao.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && dbUpgradeListener != null) {
                dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
            }
            dao.mDatabase.setVersion(dbVersion);
        }
        return dao;
    }

    /**
     * With an error handler, corruption is reported to it (instead of the file being deleted), and
     * a failed open is reported to it and tried once more.
     */
    private static SQLiteDatabase open(Context context, String dbName, boolean wal, final IMDbErrorHandler errorHandler) {
        // MODE_ENABLE_WRITE_AHEAD_LOGGING makes Android open the file with a write-ahead log
        // journal.
        int mode = Context.MODE_PRIVATE | (wal ? Context.MODE_ENABLE_WRITE_AHEAD_LOGGING : 0);
        // Adapts IMDbErrorHandler to Android's DatabaseErrorHandler; only onCorruption goes
        // through this adapter.
        DatabaseErrorHandler handler = errorHandler == null ? null : new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                errorHandler.onCorruption(dbObj);
            }
        };
        try {
            return context.openOrCreateDatabase(dbName, mode, null, handler);
        } catch (SQLiteException e) {
            if (errorHandler == null) {
                throw e;
            }
            // The retry is not guarded, so a second SQLiteException reaches the caller of
            // createWAL.
            errorHandler.onException(e, context.getDatabasePath(dbName).getPath());
            return context.openOrCreateDatabase(dbName, mode, null, handler);
        }
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public String getDbName() {
        return mDbName;
    }

    /**
     * Whether saves, updates and deletes each run in a transaction of their own.
     */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public void close() {
        synchronized (DbUtils.class) {
            // Removes by value, so the map entry goes only if this very instance is cached. The
            // database is closed for every holder of this shared instance.
            DAO_MAP.values().remove(this);
        }
        mDatabase.close();
    }

    //------------------------------------------------------------------------------ save

    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdate(entity, null);
    }

    public void saveOrUpdate(Object entity, String tableName) throws DbException {
        try {
            // endTransaction runs in finally: if an exception skips setTransactionSuccessful, an
            // enabled transaction rolls back.
            beginTransaction();
            saveOrUpdateWithNoTransaction(entity, tableName);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Inserts the bean, or replaces the row with its key. A generated key that is still 0 is
     * inserted and the new key set on the bean.
     */
    public void saveOrUpdateWithNoTransaction(Object entity, String tableName) throws DbException {
        Table table = Table.get(entity.getClass(), tableName);
        createTableIfNotExist(table);
        // The insert path is taken only when the key exists, is generated and is still empty on
        // the bean; otherwise a REPLACE overwrites the row with the same key. Example: a bean with
        // generated id 0 is inserted, the new rowid (say 42) is written back, and a second save
        // replaces row 42.
        if (table.id != null && table.id.isAutoIncrement() && table.id.isEmptyAutoIncrementId(entity)) {
            table.id.setAutoIncrementId(entity, executeInsert(SqlInfoBuilder.buildInsertSqlInfo(table, entity)));
        } else {
            execNonQuery(SqlInfoBuilder.buildReplaceSqlInfo(table, entity));
        }
    }

    public void saveOrUpdateAll(List<?> entities, String tableName) throws DbException {
        try {
            // One transaction covers the whole list when enabled, so a single failing bean rolls
            // back all of them.
            beginTransaction();
            for (Object entity : entities) {
                saveOrUpdateWithNoTransaction(entity, tableName);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Like saveOrUpdateAll, but a bean that fails is skipped; returns how many were stored.
     */
    public int saveAllAndReturnSuccess(List<?> entities, String tableName) throws DbException {
        int success = 0;
        try {
            beginTransaction();
            for (Object entity : entities) {
                // Each DbException is caught per bean, so the others still commit. Example: 10
                // beans with 2 failing returns 8. A RuntimeException is not caught and aborts the
                // loop.
                try {
                    saveOrUpdateWithNoTransaction(entity, tableName);
                    success++;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return success;
    }

    //------------------------------------------------------------------------------ update / delete

    /**
     * Writes the named columns (all but the key when none is named) of the bean's @Table rows
     * that whereBuilder selects.
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        // Uses only the bean's @Table, with no table-name override, and returns quietly when that
        // table has not been created yet.
        Table table = Table.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        try {
            beginTransaction();
            execNonQuery(SqlInfoBuilder.buildUpdateSqlInfo(table, entity, whereBuilder, updateColumnNames));
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Deletes the row with the bean's key.
     */
    public void delete(Object entity, String tableName) throws DbException {
        // A table that was never created is treated as having nothing to delete; no exception is
        // thrown.
        Table table = Table.get(entity.getClass(), tableName);
        if (!tableIsExist(table)) {
            return;
        }
        try {
            beginTransaction();
            execNonQuery(SqlInfoBuilder.buildDeleteSqlInfo(table, entity));
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Deletes each bean's row from its @Table.
     */
    public void deleteAll(List<?> entities) throws DbException {
        try {
            beginTransaction();
            for (Object entity : entities) {
                // Each bean resolves its own table, so one list may mix classes. A missing table
                // is skipped inside the same transaction.
                Table table = Table.get(entity.getClass());
                if (tableIsExist(table)) {
                    execNonQuery(SqlInfoBuilder.buildDeleteSqlInfo(table, entity));
                }
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        delete(entityType, whereBuilder, null);
    }

    /**
     * A null whereBuilder deletes every row.
     */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder, String tableName) throws DbException {
        Table table = Table.get(entityType, tableName);
        if (!tableIsExist(table)) {
            return;
        }
        try {
            beginTransaction();
            execNonQuery(SqlInfoBuilder.buildDeleteSqlInfo(table, whereBuilder));
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    //------------------------------------------------------------------------------ find

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Table table = Table.get(entityType);
        // A class without a key fails with DbException instead of running a query without a where
        // clause.
        if (table.id == null) {
            throw new DbException(entityType + " has no id");
        }
        // Matches the key column with =; the result is null when there is no such row or no table.
        return findFirst(Selector.from(entityType).where(table.id.name, "=", idValue));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // Uses the table name fixed when the Selector was built.
        return findFirst(selector, selector.getTableName());
    }

    /**
     * Null when nothing matches or the table does not exist yet.
     */
    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        // limit(1) is set on the caller's Selector itself, so reusing that Selector later keeps
        // the limit.
        List<T> list = findAll(selector.limit(1), tableName);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType, String tableName) throws DbException {
        // The new Selector has no where items and no limit, so every row is returned.
        return findAll(Selector.from(entityType, tableName), tableName);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, selector.getTableName());
    }

    /**
     * Null when the table does not exist yet.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        // The SQL is built against the name resolved here, not the Selector's own name.
        Table table = Table.get(selector.getEntityType(), tableName);
        if (!tableIsExist(table)) {
            return null;
        }
        // An existing empty table gives an empty list while a missing table gives null, so callers
        // must handle both.
        List<T> result = new ArrayList<T>();
        Cursor cursor = execQuery(selector.toSqlInfo(table.tableName));
        try {
            while (cursor.moveToNext()) {
                result.add((T) getEntity(selector.getEntityType(), table, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * 0 when the table does not exist yet.
     */
    public long count(Selector selector, String tableName) throws DbException {
        Table table = Table.get(selector.getEntityType(), tableName);
        if (!tableIsExist(table)) {
            return 0;
        }
        Cursor cursor = execQuery(selector.toCountSqlInfo(table.tableName));
        try {
            // COUNT(*) returns exactly one row; the fallback to 0 only covers a cursor with no
            // rows.
            return cursor.moveToNext() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    //------------------------------------------------------------------------------ tables

    public boolean tableIsExist(Class<?> entityType, String tableName) throws DbException {
        return tableIsExist(Table.get(entityType, tableName));
    }

    private boolean tableIsExist(Table table) throws DbException {
        // Only a positive answer is cached, so a missing table is looked up in sqlite_master again
        // on each call until it exists.
        if (table.isCheckedDatabase(this)) {
            return true;
        }
        // The table name is bound as an argument here rather than pasted into the SQL.
        Cursor cursor = execQuery(new SqlInfo("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                "table", table.tableName));
        try {
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                table.setCheckedDatabase(this, true);
                return true;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Creates the table, then runs its execAfterTableCreated statements with "%s" as the table name.
     */
    private void createTableIfNotExist(Table table) throws DbException {
        if (tableIsExist(table)) {
            return;
        }
        // The CREATE TABLE text from SqlInfoBuilder is run as plain SQL, with no bind arguments.
        execNonQuery(SqlInfoBuilder.getCreateTableStringBuffer(table).toString());
        if (!TextUtils.isEmpty(table.execAfterTableCreated)) {
            // Example: "CREATE INDEX i_%s ON %s(time);" for table msg becomes CREATE INDEX i_msg
            // ON msg(time). Blank pieces, such as a space after the last ';', are skipped. A ';'
            // inside a literal would split a statement, so the statements must not contain one.
            for (String sql : table.execAfterTableCreated.replace("%s", table.tableName).split(";")) {
                if (!TextUtils.isEmpty(sql.trim())) {
                    execNonQuery(sql);
                }
            }
        }
        // Marked only after the extra statements succeed. If one throws, the next save finds the
        // table present and never runs them again.
        table.setCheckedDatabase(this, true);
    }

    //------------------------------------------------------------------------------ raw SQL

    public void execNonQuery(String sql) throws DbException {
        // Takes raw SQL with no arguments, so any values must already be in the text.
        try {
            mDatabase.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            // The caller owns the returned cursor and must close it.
            return mDatabase.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            // The arguments go to execSQL as an Object array, so numbers and byte arrays keep
            // their types when bound.
            mDatabase.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            // rawQuery takes only String arguments, so every where and limit value here is bound
            // as text.
            return mDatabase.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private long executeInsert(SqlInfo sqlInfo) throws DbException {
        SQLiteStatement statement = null;
        try {
            // A compiled statement is used so that executeInsert can return the new rowid.
            // Positions are 1-based, hence i + 1.
            statement = mDatabase.compileStatement(sqlInfo.getSql());
            Object[] args = sqlInfo.getBindArgs();
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
            }
            return statement.executeInsert();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            // Closed in finally, so a failed bind or insert does not leak the statement.
            if (statement != null) {
                statement.close();
            }
        }
    }

    private static Object getEntity(Class<?> entityType, Table table, Cursor cursor) {
        Object entity;
        try {
            // Beans need a no-argument constructor; a private one is allowed.
            Constructor<?> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can not create " + entityType, e);
        }
        // Columns are matched by name, and any that are missing from the result are skipped, so
        // those fields keep their constructor values.
        if (table.id != null) {
            int index = cursor.getColumnIndex(table.id.name);
            if (index >= 0) {
                table.id.setValueFromCursor(entity, cursor, index);
            }
        }
        for (Table.ColumnInfo column : table.columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index >= 0) {
                column.setValueFromCursor(entity, cursor, index);
            }
        }
        return entity;
    }

    //------------------------------------------------------------------------------ transactions

    private void beginTransaction() {
        // All three helpers read the same flag, so begin and end stay paired only if the flag is
        // not changed between them.
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (mAllowTransaction) {
            mDatabase.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (mAllowTransaction) {
            mDatabase.endTransaction();
        }
    }

    /**
     * Called from getInstance under the class lock, before the new version is written, with the
     * shared DbUtils to run upgrade statements on.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
