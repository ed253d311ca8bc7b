package nd.sdp.android.im.contact.group.model;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/** The join policy sent with a new group. */
public class ModelModifyGroupJoinPolicyParam {
    public int policy_type;
    public String policy_param;

    public void setFromJoinStrategy(GroupJoinPolicy policy) {
        policy_type = policy.getPolicyType();
        policy_param = policy.getPolicyParam();
    }
}
