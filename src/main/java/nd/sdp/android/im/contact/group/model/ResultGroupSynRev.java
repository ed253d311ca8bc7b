package nd.sdp.android.im.contact.group.model;

/** The revision of the user's group list. */
public class ResultGroupSynRev {
    public long rev;
}
