package nd.sdp.android.im.contact.group.model;

import java.util.Map;

/** Body of a batch change of members' nicks: member uri to its new nick. */
public class BatchModifyGroupNickParam {
    public Map<String, String> notes;
}
