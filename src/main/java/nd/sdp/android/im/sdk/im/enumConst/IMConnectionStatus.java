package nd.sdp.android.im.sdk.im.enumConst;

/**
 * IM 连接状态，取值同 coresdk 的 IMConnectionStatusConst。
 */
public enum IMConnectionStatus {
    CONNECT(1),
    CONNECTING(2),
    RECEIVING(3),
    DISCONNECT(4);

    private final int mValue;

    IMConnectionStatus(int value) {
        mValue = value;
    }

    public static IMConnectionStatus getStatus(int value) {
        for (IMConnectionStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return DISCONNECT;
    }
}
