package nd.sdp.android.im.contact.group.model;

/** Body of an answer to a join request: accepted or refused. */
public class PatchGroupApproveCont {
    public boolean accept;
}
