/*
 * Base for repair actions that copy one entity's table whole. getSqlOnCreate derives the table
 * name, a default select and the CREATE TABLE statement from the entity's Table annotation, and
 * subclasses append their index statements. copyData then compares the column names of the old and
 * new tables, rewrites the select to name the new table's columns, and copies the rows in one call
 * to RepairTools. A table whose columns do not match is reported and skipped.
 */
package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfoBuilder;
import com.nd.android.coresdk.common.orm.repair.RepairTools;
import com.nd.android.coresdk.common.tools.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 全表复制基类
 * <p>
 *
 */
@Keep
public abstract class FullCopyAction implements ICopyAction {
    /**
     * The table name, the select used for copying and the result of the last structure check are
     * shared with subclasses. The first two stay null until getSqlOnCreate has run on this
     * instance.
     */
    protected String mTableName;
    private Class mEntityType;
    protected String mCopyDataSql;
    protected boolean mSameStructure;

    public FullCopyAction(@NonNull Class entityType) {
        this.mEntityType = entityType;
    }

    @Override
    public List<String> getSqlOnCreate() {
        List<String> sqlStrings = new ArrayList<>();
        sqlStrings.add(getCreateTableSql());
        addIndexSql(sqlStrings);
        return sqlStrings;
    }

    private String getCreateTableSql() {
        // Fails fast for an entity without the Table annotation, before any table metadata is
        // read.
        if (!mEntityType.isAnnotationPresent(Table.class)) {
            throw new IllegalArgumentException(mEntityType.getSimpleName() + " must present" +
                    " com.nd.android.coresdk.common.orm.frame.annotation.Table annotation");
        }
        com.nd.android.coresdk.common.orm.frame.table.Table table =
                com.nd.android.coresdk.common.orm.frame.table.Table.get(mEntityType);
        mTableName = table.tableName;
        mCopyDataSql = "select * from " + mTableName;
        StringBuffer sqlBuffer = SqlInfoBuilder.getCreateTableStringBuffer(table);
        return sqlBuffer.toString();
    }

    @Override
    public boolean copyData(SQLiteDatabase oldDb, SQLiteDatabase newDb) {
        boolean isSuccess = false;
        // Stored so that subclasses can tell a structure mismatch from a copy failure when this
        // method returns false.
        mSameStructure = isSameStructure(oldDb, newDb);
        //验证表结构一致。若表结构不一致，则不复制。
        if (!mSameStructure) {
            String errorStr = "table structure not match " + mTableName;
            Log.e("DB_REPAIR", errorStr);
            ErrorUtils.uploadError("db repair", 0, errorStr);
        } else {
            //复制数据到新库
            try {
                //如果旧库不存在这个表（依旧新表的OnCreate能够正常创建），
                // 则不用COPY数据
                if (IMDbUtils.isTableExist(oldDb, mTableName)) {
                    RepairTools.copyData(oldDb, newDb, mCopyDataSql, mTableName);
                } else {
                    Log.d("DB_REPAIR", "copyData: not exist table " + mTableName);
                }
                // A missing old table still counts as success. Only an exception or error from the
                // copy makes this method return false.
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 验证从旧的数据库取出的数据和新表结构相同
     *
     * @param oldDb 旧库
     * @param newDb 新库
     * @return 结构是否相同
     */
    private boolean isSameStructure(SQLiteDatabase oldDb, SQLiteDatabase newDb) {
        boolean isSameStructure = false;
        Cursor oldC = null;
        try {
            String queryColumnSql = String.format("pragma table_info(%s)", mTableName);
            oldC = rawQuery(oldDb, queryColumnSql);
            List<String> oldColumns = new ArrayList<>();//旧列
            if (oldC != null) {
                while (oldC.moveToNext()) {
                    String columnName = oldC.getString(oldC.getColumnIndex("name"));
                    oldColumns.add(columnName);
                }
                oldC.close();
            }
            // No columns and no old table means there is nothing to copy, which counts as
            // matching. copyData then skips the copy.
            if (oldColumns.isEmpty() && !IMDbUtils.isTableExist(oldDb, mTableName)) {
                return true;
            }


            List<String> newColumns = new ArrayList<String>();//新列
            oldC = rawQuery(newDb, queryColumnSql);
            if (oldC != null) {
                while (oldC.moveToNext()) {
                    String columnName = oldC.getString(oldC.getColumnIndex("name"));
                    newColumns.add(columnName);
                }
            }
            // The columns are compared as sets in both directions, so order does not matter: old
            // (id, name, time) and new (id, time, name) match.
            if (!oldColumns.containsAll(newColumns) || !newColumns.containsAll(oldColumns)) {
                isSameStructure = false;
            } else {
                isSameStructure = true;
                // Builds an explicit column list in the new table's order, for example select
                // id,time,name from t, replacing the select * default so the selected columns
                // follow the new table.
                StringBuilder getDataSqlBuilder = new StringBuilder();
                getDataSqlBuilder.append("select ");
                for (String newColumn : newColumns) {
                    getDataSqlBuilder.append(newColumn).append(",");
                }
                // Drops the trailing comma left by the loop.
                getDataSqlBuilder
                        .delete(getDataSqlBuilder.length() - 1, getDataSqlBuilder.length());
                getDataSqlBuilder.append(" from ").append(mTableName);
                mCopyDataSql = getDataSqlBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (oldC != null) {
                oldC.close();
            }
        }

        return isSameStructure;
    }

    /**
     * Returns null instead of throwing when the query fails, so callers must check for null.
     */
    protected Cursor rawQuery(SQLiteDatabase database, String sql) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 添加索引
     *
     * @param sqlStrings 用于创建表或者索引的sql，当前方法只需要添加索引
     */
    protected abstract void addIndexSql(@NonNull List<String> sqlStrings);
}
