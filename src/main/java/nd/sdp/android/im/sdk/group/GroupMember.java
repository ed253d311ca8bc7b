package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

/** A member of a group: its uri, its nick in the group (note) and its role; id is gid_uri. */
@Table(name = "im_group_member")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember {
    @Id
    @NoAutoIncrement
    public String id;
    public long gid;
    public String uri;
    public String note;
    public long role_id;

    public GroupMember() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void createId() {
        id = gid + "_" + uri;
    }

    public String getUri() {
        return uri;
    }

    public String getNote() {
        return note;
    }
}
