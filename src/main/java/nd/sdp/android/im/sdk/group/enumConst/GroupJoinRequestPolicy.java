package nd.sdp.android.im.sdk.group.enumConst;

/** Who may join a group (the old policy): anyone, after approval, or nobody. */
public enum GroupJoinRequestPolicy {
    ALLOW_ALL(0), NEED_APPROVE(1), REFUSE_ALL(2);

    private final int mValue;

    GroupJoinRequestPolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
