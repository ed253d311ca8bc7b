package nd.sdp.android.im.contact.group.model;

import java.util.Map;

/** The user's own settings of the group service (name to value). */
public class GroupUserConf {
    public Map<String, Object> configs;
}
