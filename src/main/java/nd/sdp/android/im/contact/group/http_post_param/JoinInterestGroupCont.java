package nd.sdp.android.im.contact.group.http_post_param;

/** Body of a request to join a recommended group: who referred the user. */
public class JoinInterestGroupCont {
    public long refer;

    public JoinInterestGroupCont(long refer) {
        this.refer = refer;
    }
}
