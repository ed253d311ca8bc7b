package com.nd.android.coresdk.common.orm.frame.sqlite;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A statement with its '?' placeholders and the values bound to them, in order.
 */
public class SqlInfo {
    private final String mSql;
    private final Object[] mBindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mSql = sql;
        mBindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return mSql;
    }

    public Object[] getBindArgs() {
        return mBindArgs;
    }

    /**
     * The values as text, for queries (SQLite converts them by the compared column's affinity).
     */
    public String[] getBindArgsAsStrArray() {
        String[] strings = new String[mBindArgs.length];
        for (int i = 0; i < mBindArgs.length; i++) {
            strings[i] = mBindArgs[i] == null ? null : mBindArgs[i].toString();
        }
        return strings;
    }
}
