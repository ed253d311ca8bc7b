package nd.sdp.android.im.contact.group.model;

/** The revisions of a group's information and members. */
public class ResultGroupSynInfoRev {
    public long info_rev;
    public long member_rev;
}
