package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * A group the signed-in user belongs to, as the group service sends it (group_info) and as it is
 * kept in the user's IM database with the user's grade, role and message config.
 */
@Table(name = "im_group")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {
    @Id
    @NoAutoIncrement
    public long gid;
    public String gname;
    public String convid;
    public String introduction;
    public String owner_uri;
    public int grade;
    @JsonIgnore
    public long roleID;
    @JsonIgnore
    public int messageConfig;

    public Group() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public String getConvid() {
        return convid;
    }

    public long getRoleID() {
        return roleID;
    }

    public void setRoleID(long roleID) {
        this.roleID = roleID;
    }

    public void setGroupMessageConfig(int config) {
        messageConfig = config;
    }

    /** The members kept in the database for this group (empty when none were fetched). */
    public Collection<GroupMember> getMembersAllFromDb() {
        try {
            List<GroupMember> members = IMDbUtils.createDefaultIM()
                    .findAll(Selector.from(GroupMember.class).where("gid", "=", gid));
            return members == null ? new ArrayList<GroupMember>() : members;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** An invitation into this group with the inviter's words. */
    public Invitation createDefaultInvitation(String content) {
        return new Invitation(gid, content);
    }
}
