// Stand-in for the maker's data-access error: wraps the REST error that caused it.
package com.nd.smartcan.frame.exception;

public class DaoException extends Exception {
    public DaoException(Throwable cause) {
        super(cause);
    }
}
