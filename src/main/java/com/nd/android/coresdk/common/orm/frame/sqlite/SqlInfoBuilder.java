/*
 * Turns a Table's key and columns, plus one bean's field values, into SQL text with '?'
 * placeholders and the values bound to them, packed as a SqlInfo. Insert and replace share one
 * builder that writes the quoted column list, the marks and the values in a single pass. Update
 * and delete by condition take the WHERE text and its values from a WhereBuilder, adding them
 * after any SET values so placeholders and values stay in the same order.
 */
package com.nd.android.coresdk.common.orm.frame.sqlite;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.table.Table;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the statements DbUtils runs on a bean table; the bean's values are always bound.
 */
public class SqlInfoBuilder {

    /**
     * Private: the class is used only through its static builders.
     */
    private SqlInfoBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each definition ends with a comma and the last comma is cut; for an auto-increment key id
     * and a String field name this gives CREATE TABLE IF NOT EXISTS t ( "id" INTEGER PRIMARY KEY
     * AUTOINCREMENT,"name" TEXT ).
     */
    public static StringBuffer getCreateTableStringBuffer(Table table) {
        StringBuffer sql = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
        sql.append(table.tableName).append(" ( ");
        if (table.id != null) {
            // AUTOINCREMENT in SQLite needs INTEGER PRIMARY KEY, so the key's own dbType is not
            // used here.
            if (table.id.isAutoIncrement()) {
                sql.append('"').append(table.id.name).append("\" INTEGER PRIMARY KEY AUTOINCREMENT,");
            } else {
                sql.append('"').append(table.id.name).append("\" ").append(table.id.dbType).append(" PRIMARY KEY")
                        .append(table.id.notNull ? " NOT NULL," : ",");
            }
        }
        for (Table.ColumnInfo column : table.columns) {
            sql.append('"').append(column.name).append("\" ").append(column.dbType)
                    .append(column.notNull ? " NOT NULL," : ",");
        }
        sql.deleteCharAt(sql.length() - 1);
        sql.append(" )");
        return sql;
    }

    /**
     * INSERT without the key, for a key the database generates.
     */
    public static SqlInfo buildInsertSqlInfo(Table table, Object entity) {
        // Only the non-key columns are bound, so an insert never sends a key value.
        return buildInsert("INSERT INTO ", table, table.columns, entity);
    }

    /**
     * REPLACE with the key: inserts the row or replaces the one with the same key.
     */
    public static SqlInfo buildReplaceSqlInfo(Table table, Object entity) {
        List<Table.ColumnInfo> columns = new ArrayList<Table.ColumnInfo>();
        // The key goes first so its value takes the first placeholder; a class without a key binds
        // its columns only.
        if (table.id != null) {
            columns.add(table.id);
        }
        columns.addAll(table.columns);
        return buildInsert("REPLACE INTO ", table, columns, entity);
    }

    public static SqlInfo buildDeleteSqlInfo(Table table, Object entity) throws DbException {
        // A class without a key column is treated like a null key value, so both cases throw
        // before any SQL is built.
        Object idValue = table.id == null ? null : table.id.getColumnValue(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        return new SqlInfo("DELETE FROM " + table.tableName + " WHERE " + table.id.name + " = ?", idValue);
    }

    public static SqlInfo buildDeleteSqlInfo(Table table, WhereBuilder whereBuilder) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(table.tableName);
        // A null builder or one with no items gives a DELETE with no WHERE, which removes every
        // row of the table.
        if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
            return new SqlInfo(sql.toString());
        }
        sql.append(" WHERE ").append(whereBuilder.toString());
        return new SqlInfo(sql.toString(), whereBuilder.getBindArgs().toArray());
    }

    /**
     * UPDATE of the named columns (all but the key when none is named) on the rows whereBuilder
     * selects.
     */
    public static SqlInfo buildUpdateSqlInfo(Table table, Object entity, WhereBuilder whereBuilder,
                                             String... updateColumnNames) {
        // Names are matched case-sensitively against column names; names matching no column are
        // ignored, and the key is never set because only table.columns is walked.
        List<String> names = updateColumnNames == null ? new ArrayList<String>() : Arrays.asList(updateColumnNames);
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(table.tableName).append(" SET ");
        for (Table.ColumnInfo column : table.columns) {
            if (names.isEmpty() || names.contains(column.name)) {
                // An empty args list marks the first assignment, which gets no leading comma.
                sql.append(args.isEmpty() ? "" : ",").append(column.name).append(" = ?");
                args.add(column.getColumnValue(entity));
            }
        }
        // Without a condition the UPDATE applies to every row.
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toString());
            // Condition values follow the SET values; for SET a,b WHERE c = ? the args are [a, b,
            // c].
            args.addAll(whereBuilder.getBindArgs());
        }
        return new SqlInfo(sql.toString(), args.toArray());
    }

    /**
     * Index i of the names, the marks and args always refers to the same column; for id and name
     * this gives INSERT INTO t ("id","name") VALUES (?,?) with [idValue, nameValue].
     */
    private static SqlInfo buildInsert(String verb, Table table, List<Table.ColumnInfo> columns, Object entity) {
        StringBuilder sql = new StringBuilder(verb).append(table.tableName).append(" (");
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ",").append('"').append(columns.get(i).name).append('"');
            marks.append(i == 0 ? "?" : ",?");
            args[i] = columns.get(i).getColumnValue(entity);
        }
        sql.append(") VALUES (").append(marks).append(')');
        return new SqlInfo(sql.toString(), args);
    }
}
