package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** Groups changed since a revision. */
public class ResultGroupSyn {
    public List<GroupSyn> groupSyns;
}
