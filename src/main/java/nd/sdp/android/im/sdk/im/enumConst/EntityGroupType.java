package nd.sdp.android.im.sdk.im.enumConst;

/** The kind of party a conversation is with, by the IM core's entity group type values. */
public enum EntityGroupType {
    P2P(0), GROUP(1);

    private final int mValue;

    EntityGroupType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
