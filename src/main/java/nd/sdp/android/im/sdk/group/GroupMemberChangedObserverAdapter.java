package nd.sdp.android.im.sdk.group;

import java.util.List;

/** An IGroupMemberChangedObserver that ignores everything; override what you need. */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
    @Override
    public void onAddGroupMember(long gid, List<GroupMember> members) {
    }

    @Override
    public void onRemoveGroupMember(long gid, List<String> uris) {
    }
}
