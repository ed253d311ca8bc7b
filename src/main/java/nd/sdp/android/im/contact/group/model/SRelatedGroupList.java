package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** Related groups (no longer served). */
public class SRelatedGroupList {
    public List<GroupNode> items;
}
