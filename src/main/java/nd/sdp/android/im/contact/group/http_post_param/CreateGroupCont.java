/*
 * Holds the values of a create-group request in public fields, each filled by a setter that only
 * assigns it.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;

/** Body of a request to create a group. */
public class CreateGroupCont {
    public String gname;
    public String introduction;
    /**
     * Boxed, so it stays null until setRequestPolicy runs, while tag and msg_policy default to 0.
     */
    public Integer request_policy;
    public int tag;
    public List<String> members;
    public int msg_policy;
    public String role_template_id;
    /**
     * Stays null unless setJoinPolicyParam is called.
     */
    public ModelModifyGroupJoinPolicyParam join_policy;

    public void setGroupName(String name) {
        gname = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setRequestPolicy(int policy) {
        request_policy = policy;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setMsgPolicy(int policy) {
        msg_policy = policy;
    }

    public void setRoleTemplateID(String id) {
        role_template_id = id;
    }

    public void setJoinPolicyParam(ModelModifyGroupJoinPolicyParam param) {
        join_policy = param;
    }
}
