// Stand-in for the maker's platform proxy layer: the error of a proxied call (an HTTP request, an
// upload), with the HTTP status code and the server's error code when the server answered.
package com.nd.sdp.android.proxylayer;

public class ProxyException extends Exception {
    private final int mCode;
    private final String mErrorCode;

    public ProxyException(int code, String errorCode, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
        mErrorCode = errorCode;
    }

    /** Wraps another error; a wrapped ProxyException keeps its codes. */
    public ProxyException(Throwable cause) {
        this(cause instanceof ProxyException ? ((ProxyException) cause).mCode : 0,
                cause instanceof ProxyException ? ((ProxyException) cause).mErrorCode : null,
                cause == null ? null : cause.getMessage(), cause);
    }

    /** The HTTP status code, or 0 when no answer came. */
    public int getCode() {
        return mCode;
    }

    /** The server's error code (e.g. "IM/AGENT_USER_NOT_EXIST"), or null. */
    public String getErrorCode() {
        return mErrorCode;
    }
}
