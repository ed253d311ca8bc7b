package com.nd.android.coresdk.message.db;

import android.database.Cursor;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/**
 * 消息搜索的全文索引库
 */
public interface IFtsDb {
    boolean isValid();

    void execNonQuery(String sql, String... arguments) throws DbException;

    Cursor execQuery(String sql, String[] arguments) throws DbException;

    /**
     * 分词后的文本，词间以空格分隔
     */
    String getSpiltText(String text);
}
