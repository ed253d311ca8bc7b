package nd.sdp.android.im.sdk.group;

public class GroupChangeObserverAdapter implements IGroupChangedObserver {
    @Override
    public void onRemoveGroup(long gid) {
    }
}
