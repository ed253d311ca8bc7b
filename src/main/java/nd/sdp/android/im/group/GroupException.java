package nd.sdp.android.im.group;

/**
 * A failed group request: code is the HTTP status (0 when no answer came), the message and the
 * error code are the server's.
 */
public class GroupException extends Exception {
    private final int mCode;
    private final String mErrorCode;

    public GroupException(int code, String errorCode, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
        mErrorCode = errorCode;
    }

    public int getCode() {
        return mCode;
    }

    /** The server's error code (e.g. "IMG/GROUP_NOT_EXIST"), or null. */
    public String getErrorCode() {
        return mErrorCode;
    }
}
