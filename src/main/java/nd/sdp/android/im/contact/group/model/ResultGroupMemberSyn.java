package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** Members changed since a revision. */
public class ResultGroupMemberSyn {
    public List<GroupMemberSyn> groupMemberSyns;
}
