package nd.sdp.android.im.sdk.group.enumConst;

/** Who may send messages in a group. */
public enum GroupMsgPolicy {
    ALL_MEMBERS(0), ADMINS_ONLY(1);

    private final int mValue;

    GroupMsgPolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
