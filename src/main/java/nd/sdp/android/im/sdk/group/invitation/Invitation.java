package nd.sdp.android.im.sdk.group.invitation;

/** An invitation into a group, with the inviter's words. */
public class Invitation {
    private final long mGid;
    private final String mContent;

    public Invitation(long gid, String content) {
        mGid = gid;
        mContent = content;
    }

    public long getGid() {
        return mGid;
    }

    public String getContent() {
        return mContent;
    }
}
