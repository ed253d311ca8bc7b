/*
 * Accumulates a WHERE clause as text and, in the same order, the values for its '?' placeholders.
 * b starts a builder with its first condition, and and/or add more through one private append that
 * writes the conjunction, the column, the operator and the marks. Each condition or raw expression
 * raises a counter that SqlInfoBuilder reads to tell an empty builder from a filled one; the text
 * comes from toString and the values from getBindArgs, which returns the builder's own list.
 */
package com.nd.android.coresdk.common.orm.frame.sqlite;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause built from conditions joined by AND / OR. Every value is bound as a parameter;
 * "in" / "not in" take a collection or an array, and a null value with "=" / "<>" becomes
 * IS NULL / IS NOT NULL.
 */
public class WhereBuilder {
    private final StringBuilder mClause = new StringBuilder();
    private final List<Object> mBindArgs = new ArrayList<Object>();
    /**
     * Counts conditions and raw expressions; append writes a conjunction only when it is above
     * zero.
     */
    private int mItemCount;

    /**
     * Package-private: callers outside the package start with b.
     */
    WhereBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first condition takes no conjunction.
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    /**
     * Appends given SQL as it is.
     */
    WhereBuilder expr(String expr) {
        // Adds no conjunction and binds nothing, so the expression must carry its own AND or OR
        // when it follows another item.
        mClause.append(' ').append(expr);
        mItemCount++;
        return this;
    }

    int getWhereItemSize() {
        return mItemCount;
    }

    List<Object> getBindArgs() {
        return mBindArgs;
    }

    @Override
    public String toString() {
        return mClause.toString();
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        // b("a", "=", 1).and("b", "=", 2) gives "a = ? AND b = ?"; a conjunction on the first item
        // is dropped.
        if (mItemCount > 0 && conj != null) {
            mClause.append(' ').append(conj).append(' ');
        }
        mItemCount++;
        // "!=" is written as "<>" so the null check below treats both spellings alike.
        String operator = "!=".equals(op) ? "<>" : op.trim();
        mClause.append(columnName);
        // A null is never bound: "=" and "<>" become IS NULL and IS NOT NULL, other operators get
        // a literal NULL.
        if (value == null) {
            if ("=".equals(operator)) {
                mClause.append(" IS NULL");
            } else if ("<>".equals(operator)) {
                mClause.append(" IS NOT NULL");
            } else {
                mClause.append(' ').append(operator).append(" NULL");
            }
        } else if ("in".equalsIgnoreCase(operator) || "not in".equalsIgnoreCase(operator)) {
            List<Object> items = new ArrayList<Object>();
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    items.add(item);
                }
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            } else {
                // A single non-collection value becomes a one-item list.
                items.add(value);
            }
            // For "in" with [1, 2, 3] this writes "col IN (?,?,?)" and binds three values.
            mClause.append(' ').append(operator.toUpperCase()).append(" (");
            for (int i = 0; i < items.size(); i++) {
                mClause.append(i == 0 ? "?" : ",?");
                mBindArgs.add(toDbValue(items.get(i)));
            }
            mClause.append(')');
        } else {
            mClause.append(' ').append(operator).append(" ?");
            mBindArgs.add(toDbValue(value));
        }
        return this;
    }

    /**
     * Booleans become 1 or 0, as ColumnInfo stores them, so a condition on a boolean column
     * compares equal values.
     */
    private static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value;
    }
}
