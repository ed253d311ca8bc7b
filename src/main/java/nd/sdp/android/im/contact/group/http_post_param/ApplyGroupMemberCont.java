package nd.sdp.android.im.contact.group.http_post_param;

/** Body of a request to join a group. */
public class ApplyGroupMemberCont {
    public String note;

    public void setNote(String note) {
        this.note = note;
    }
}
