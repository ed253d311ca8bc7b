/*
 * Holds one list of GroupNode entries, null until something fills it.
 */
package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** Recommended groups. */
public class ResultGetRecomGroupList {
    public List<GroupNode> items;
}
