package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 会话对象类型，取值同 coresdk 会话的 entityGroupType。
 */
public enum EntityGroupType {
    P2P(0),
    GROUP(1);

    private final int mValue;

    EntityGroupType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
