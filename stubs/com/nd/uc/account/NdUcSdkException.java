// Stand-in for the UC SDK's error: a failed UC call with the UC server's error code.
package com.nd.uc.account;

public class NdUcSdkException extends Exception {
    private final String mErrorCode;

    public NdUcSdkException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
