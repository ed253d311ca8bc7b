package nd.sdp.android.im.contact.group.model;

import java.util.List;

/** The members an invitation added. */
public class ResultGroupInvite {
    public List<String> uris;
}
