package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** A page of a group's join requests. */
public class ResultGroupRequestList {
    public List<GroupJoinRequest> items;
}
