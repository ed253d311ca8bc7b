package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A role of a group (1 is the owner's) and whether it may speak while the group is muted. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo {
    public long id;
    public String name;
    public boolean allow_banned_speak;

    public long getId() {
        return id;
    }

    public boolean isAllowBannedSpeak() {
        return allow_banned_speak;
    }
}
