package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;

/** The IM connection's state, one per IM core state (IMConnectionStatusConst). */
public enum IMConnectionStatus {
    CONNECT(IMConnectionStatusConst.CONNECT),
    CONNECTING(IMConnectionStatusConst.CONNECTING),
    RECEIVING(IMConnectionStatusConst.RECEIVING),
    DISCONNECT(IMConnectionStatusConst.DISCONNECT);

    private final int mValue;

    IMConnectionStatus(int value) {
        mValue = value;
    }

    /** The state of an IM core value; any other value is DISCONNECT. */
    public static IMConnectionStatus getStatus(int value) {
        for (IMConnectionStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return DISCONNECT;
    }
}
