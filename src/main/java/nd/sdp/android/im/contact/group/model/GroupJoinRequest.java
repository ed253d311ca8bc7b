package nd.sdp.android.im.contact.group.model;

/** A user's request to join a group. */
public class GroupJoinRequest {
    public String uri;
    public String note;
}
