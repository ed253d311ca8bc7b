package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** A page of the user's groups. */
public class ResultGetGroupList {
    public List<GroupNode> items;
}
