package nd.sdp.android.im.sdk.group;

import java.util.List;

/** Hears of members joining or leaving a group. */
public interface IGroupMemberChangedObserver {
    void onAddGroupMember(long gid, List<GroupMember> members);

    void onRemoveGroupMember(long gid, List<String> uris);
}
