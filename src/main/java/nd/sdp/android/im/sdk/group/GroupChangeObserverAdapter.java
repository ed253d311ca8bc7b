package nd.sdp.android.im.sdk.group;

/** An IGroupChangedObserver that ignores everything; override what you need. */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
    @Override
    public void onRemoveGroup(long gid) {
    }
}
