/*
 * Checked exception of the ORM layer. DbUtils wraps SQLite runtime errors in it, so callers have
 * to handle them.
 */
package com.nd.android.coresdk.common.orm.frame.exception;

public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
