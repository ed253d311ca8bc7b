package nd.sdp.android.im.sdk.group;

/**
 * Minimal placeholder of the IM SDK's group (its owner, the IM SDK helper, writes the full one).
 */
public class Group {
    private final long mGid;
    private final long mRoleID;

    public Group(long gid, long roleID) {
        mGid = gid;
        mRoleID = roleID;
    }

    public long getGid() {
        return mGid;
    }

    public long getRoleID() {
        return mRoleID;
    }
}
