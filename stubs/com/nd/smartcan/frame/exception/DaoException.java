// Stand-in for the maker's data-access error: wraps the REST error that caused it.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ResourceException;

public class DaoException extends Exception {
    public DaoException(Throwable cause) {
        super(cause);
    }

    /** The server's error body when a REST error caused this, else null. */
    public ResourceException.ExtraErrorInfo getExtraErrorInfo() {
        return getCause() instanceof ResourceException ? ((ResourceException) getCause()).getExtraErrorInfo() : null;
    }
}
