package nd.sdp.android.im.sdk.group.roles.http;

/**
 * Minimal placeholder of a group role (its owner, the IM SDK helper, writes the full one).
 */
public class RoleInfo {
    private boolean mAllowBannedSpeak;

    public boolean isAllowBannedSpeak() {
        return mAllowBannedSpeak;
    }
}
