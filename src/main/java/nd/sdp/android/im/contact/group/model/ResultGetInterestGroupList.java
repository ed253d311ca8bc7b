package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** Groups of the user's interests. */
public class ResultGetInterestGroupList {
    public List<GroupNode> items;
}
