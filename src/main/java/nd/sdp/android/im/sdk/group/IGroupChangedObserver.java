package nd.sdp.android.im.sdk.group;

public interface IGroupChangedObserver {
    void onRemoveGroup(long gid);
}
