package nd.sdp.android.im.contact.group.model;

/** A notice of a group. */
public class GroupNotice {
    public long nid;
    public String content;

    public void setContent(String content) {
        this.content = content;
    }
}
