package nd.sdp.android.im.contact.group.model;

/** The state of a join request: 1 joined, 0 waiting for approval. */
public class ResultUserReq {
    public int status;
}
