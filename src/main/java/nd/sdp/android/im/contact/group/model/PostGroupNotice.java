package nd.sdp.android.im.contact.group.model;

/** Body of a new or changed notice; also the answer to deleting one. */
public class PostGroupNotice {
    public String notice;

    public String getNotice() {
        return notice;
    }
}
