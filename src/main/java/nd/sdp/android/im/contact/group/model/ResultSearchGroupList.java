package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** Groups found by number or keyword. */
public class ResultSearchGroupList {
    public List<GroupNode> items;
}
