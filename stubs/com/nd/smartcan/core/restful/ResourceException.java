// Stand-in for the maker's REST client error: the HTTP status and the server's error body.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {
    private final ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(int status, String code, String message) {
        super(status + " " + code + ": " + message);
        mExtraErrorInfo = code == null ? null : new ExtraErrorInfo(code);
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    /** The server's error body: its code, e.g. "IMG/MEMBER_DUPLICATE". */
    public static class ExtraErrorInfo {
        private final String mCode;

        ExtraErrorInfo(String code) {
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }
    }
}
