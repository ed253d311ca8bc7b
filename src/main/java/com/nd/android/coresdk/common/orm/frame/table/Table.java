/*
 * Describes by reflection how a bean class maps to a table and caches one Table per class and
 * table name in a process-wide map. The constructor walks the class and then its superclasses,
 * turns each storable field into a ColumnInfo and picks the key: the first @Id field, otherwise
 * the first field named id or _id. ColumnInfo reads a field for binding, with booleans as 1 or 0,
 * and writes it back from a cursor or a generated row id. Each Table also keeps a weak set of the
 * DbUtils instances for which it is marked checked, read and changed only through synchronized
 * methods.
 */
package com.nd.android.coresdk.common.orm.frame.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A bean class stored under one table name: its key and columns, read from the class's fields
 * and its superclasses' (static, transient and @Transient fields and fields of types SQLite
 * cannot hold are left out). It also remembers for which open DbUtils the table is known to exist.
 */
public class Table {
    /**
     * Keyed by class name + "#" + table name, so one class can be stored under several tables,
     * each with its own entry.
     */
    private static final ConcurrentHashMap<String, Table> TABLE_MAP = new ConcurrentHashMap<String, Table>();

    public final String tableName;
    public final String execAfterTableCreated;
    /**
     * The key column, or null when the class has none.
     */
    public final ColumnInfo id;
    /**
     * The other columns, in declaration order.
     */
    public final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

    /**
     * The keys are weak, so a DbUtils no longer referenced elsewhere can be collected and drops
     * out of the set.
     */
    private final Set<DbUtils> mCheckedDbs = Collections.newSetFromMap(new WeakHashMap<DbUtils, Boolean>());

    private Table(Class<?> entityType, String name) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        com.nd.android.coresdk.common.orm.frame.annotation.Table annotation =
                entityType.getAnnotation(com.nd.android.coresdk.common.orm.frame.annotation.Table.class);
        tableName = name;
        execAfterTableCreated = annotation == null ? "" : annotation.execAfterTableCreated();

        ColumnInfo key = null;
        ColumnInfo namedKey = null;
        // Subclass fields are read before superclass fields, so they come first in columns;
        // Object's own fields are never read.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Worked out before the filter so fields of types getDbType rejects are skipped
                // like transient ones.
                String dbType = getDbType(field.getType());
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Transient.class) || dbType == null) {
                    continue;
                }
                ColumnInfo column = new ColumnInfo(field, dbType);
                // Only the first @Id found becomes the key; a later @Id field is treated like any
                // other field.
                if (key == null && field.isAnnotationPresent(Id.class)) {
                    key = column;
                } else if (namedKey == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    namedKey = column;
                } else {
                    columns.add(column);
                }
            }
        }
        // With an @Id key, an id or _id field is kept as an ordinary column at the end; with @Id
        // long msgId and String id, msgId is the key and id the last column.
        if (key == null) {
            key = namedKey;
        } else if (namedKey != null) {
            columns.add(namedKey);
        }
        id = key;
    }

    /**
     * The class's table under its default name: @Table's name, or the class name with '.' as '_'.
     */
    public static Table get(Class<?> entityType) {
        return get(entityType, null);
    }

    public static Table get(Class<?> entityType, String tableName) {
        // A null or empty name falls back to the default; com.a.Msg without an @Table name maps to
        // com_a_Msg.
        if (TextUtils.isEmpty(tableName)) {
            com.nd.android.coresdk.common.orm.frame.annotation.Table annotation =
                    entityType.getAnnotation(com.nd.android.coresdk.common.orm.frame.annotation.Table.class);
            tableName = annotation == null || TextUtils.isEmpty(annotation.name())
                    ? entityType.getName().replace('.', '_') : annotation.name();
        }
        String key = entityType.getName() + "#" + tableName;
        Table table = TABLE_MAP.get(key);
        // On a miss the Table is built, which reads every field by reflection, and stored under
        // the key.
        if (table == null) {
            table = new Table(entityType, tableName);
            TABLE_MAP.put(key, table);
        }
        return table;
    }

    /**
     * Forgets that the table exists in db, so the next use looks again (and creates it if gone).
     */
    public static void remove(DbUtils db, Class<?> entityType, String tableName) {
        get(entityType, tableName).setCheckedDatabase(db, false);
    }

    /**
     * Synchronized because the set is backed by a WeakHashMap, which has no locking of its own.
     */
    public synchronized boolean isCheckedDatabase(DbUtils db) {
        return mCheckedDbs.contains(db);
    }

    public synchronized void setCheckedDatabase(DbUtils db, boolean checked) {
        if (checked) {
            mCheckedDbs.add(db);
        } else {
            mCheckedDbs.remove(db);
        }
    }

    /**
     * The SQLite type of a field type, or null when it cannot be stored.
     */
    private static String getDbType(Class<?> type) {
        // Booleans are stored as INTEGER (1 or 0); any type not listed here, such as a Date or an
        // enum, yields null and its field is not stored.
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * One stored field.
     */
    public static final class ColumnInfo {
        public final String name;
        public final String dbType;
        public final boolean notNull;
        private final Field mField;
        private final boolean mAutoIncrement;

        private ColumnInfo(Field field, String dbType) {
            Column column = field.getAnnotation(Column.class);
            // An empty @Column name falls back to the field name.
            this.name = column == null || TextUtils.isEmpty(column.column()) ? field.getName() : column.column();
            this.dbType = dbType;
            this.notNull = field.isAnnotationPresent(NotNull.class);
            Class<?> type = field.getType();
            // Wrapper types Integer and Long count as well; short and byte keys never
            // auto-increment.
            mAutoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class)
                    && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
            mField = field;
            // Lets getColumnValue and setValue read and write private fields.
            field.setAccessible(true);
        }

        /**
         * Only meaningful for the key: an int or long key the database generates.
         */
        public boolean isAutoIncrement() {
            return mAutoIncrement;
        }

        /**
         * The value to store: booleans as 1 or 0.
         */
        public Object getColumnValue(Object entity) {
            try {
                Object value = mField.get(entity);
                if (value instanceof Boolean) {
                    return (Boolean) value ? 1 : 0;
                }
                return value;
            } catch (IllegalAccessException e) {
                // IllegalAccessException is wrapped as an unchecked exception so callers need no
                // throws clause.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Whether a generated key has yet to be given: null or 0.
         */
        public boolean isEmptyAutoIncrementId(Object entity) {
            Object value = getColumnValue(entity);
            // The value is cast to Number, so this is meant for numeric keys; 0L and null both
            // count as empty.
            return value == null || ((Number) value).longValue() == 0;
        }

        public void setAutoIncrementId(Object entity, long rowId) {
            Class<?> type = mField.getType();
            // An int key gets the row id narrowed by a cast, a long key gets it unchanged.
            setValue(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        /**
         * Sets the field from a cursor column. A NULL leaves a primitive field as it is.
         */
        public void setValueFromCursor(Object entity, Cursor cursor, int index) {
            Class<?> type = mField.getType();
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    setValue(entity, null);
                }
                return;
            }
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                // There is no byte getter on Cursor, so the int is narrowed.
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                // Only exactly 1 reads as true; a stored 2 reads as false.
                value = cursor.getInt(index) == 1;
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else {
                // Only byte[] reaches this branch, since getDbType admits no other remaining type.
                value = cursor.getBlob(index);
            }
            setValue(entity, value);
        }

        private void setValue(Object entity, Object value) {
            try {
                mField.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
