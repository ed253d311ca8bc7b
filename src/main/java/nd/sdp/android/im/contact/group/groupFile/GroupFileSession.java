package nd.sdp.android.im.contact.group.groupFile;

/** An upload session of the content service for a group's files or avatar. */
public class GroupFileSession {
    public String session;
    public String path;
    public String service_name;
}
