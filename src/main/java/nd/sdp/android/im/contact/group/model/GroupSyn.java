package nd.sdp.android.im.contact.group.model;

/** One changed group in a group sync. */
public class GroupSyn {
    public GroupNode info;
}
