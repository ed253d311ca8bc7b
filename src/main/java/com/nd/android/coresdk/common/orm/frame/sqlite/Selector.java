/*
 * Builds SELECT and SELECT COUNT statements for one bean class. Callers chain where, and, or,
 * expr, orderBy, distinct and limit, each returning this. DbUtils then calls toSqlInfo or
 * toCountSqlInfo with the resolved table name. Where values and the limit are bound as arguments,
 * while column names, order terms and expr text go into the SQL as written.
 */
package com.nd.android.coresdk.common.orm.frame.sqlite;

import com.nd.android.coresdk.common.orm.frame.table.Table;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over one bean table: where, order, limit. The table name given to DbUtils.findAll /
 * findFirst / count takes the place of the one given here.
 */
public class Selector {
    private final Class<?> mEntityType;
    private final String mTableName;
    /**
     * Starts as a fresh WhereBuilder, so and, or and expr work without an earlier where. Either
     * where method replaces it, dropping any conditions added before.
     */
    private WhereBuilder mWhereBuilder = new WhereBuilder();
    private boolean mDistinct;
    private final List<String> mOrderBy = new ArrayList<String>();
    /**
     * Zero means no limit; only a positive value adds a LIMIT clause.
     */
    private int mLimit;

    private Selector(Class<?> entityType, String tableName) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mEntityType = entityType;
        mTableName = tableName;
    }

    public static Selector from(Class<?> entityType) {
        // The default table name comes from the class's Table metadata.
        return new Selector(entityType, Table.get(entityType).tableName);
    }

    public static Selector from(Class<?> entityType, String tableName) {
        return new Selector(entityType, Table.get(entityType, tableName).tableName);
    }

    public Selector distinct() {
        mDistinct = true;
        return this;
    }

    public Selector where(WhereBuilder whereBuilder) {
        mWhereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        mWhereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        mWhereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        mWhereBuilder.or(columnName, op, value);
        return this;
    }

    /**
     * Appends given SQL to the WHERE clause as it is.
     */
    public Selector expr(String expr) {
        mWhereBuilder.expr(expr);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        // Each call adds one term, and the terms are joined in call order, so the first is the
        // main sort key. Example: orderBy("time", true) then orderBy("id") gives ORDER BY time
        // DESC, id ASC.
        mOrderBy.add(columnName + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public String getTableName() {
        return mTableName;
    }

    public SqlInfo toSqlInfo(String tableName) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (mDistinct) {
            sql.append("DISTINCT ");
        }
        sql.append("* FROM ").append(tableName);
        appendWhere(sql);
        for (int i = 0; i < mOrderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(mOrderBy.get(i));
        }
        // Copied so that the limit can be appended without changing the WhereBuilder's own list.
        // The limit goes last to match the final ? in the SQL. Example: where("a", "=",
        // 5).limit(1) gives arguments [5, 1].
        List<Object> args = new ArrayList<Object>(mWhereBuilder.getBindArgs());
        if (mLimit > 0) {
            sql.append(" LIMIT ?");
            args.add(mLimit);
        }
        return new SqlInfo(sql.toString(), args.toArray());
    }

    public SqlInfo toCountSqlInfo(String tableName) {
        // Ignores distinct, ordering and limit; only the where clause and its arguments carry
        // over.
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(tableName);
        appendWhere(sql);
        return new SqlInfo(sql.toString(), mWhereBuilder.getBindArgs().toArray());
    }

    private void appendWhere(StringBuilder sql) {
        // With no where items the WHERE clause is left out entirely, so every row matches.
        if (mWhereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(mWhereBuilder.toString());
        }
    }
}
