package nd.sdp.android.im.sdk.group;

/** Hears of changes to the user's groups. */
public interface IGroupChangedObserver {
    /** The user is no longer in group gid. */
    void onRemoveGroup(long gid);
}
