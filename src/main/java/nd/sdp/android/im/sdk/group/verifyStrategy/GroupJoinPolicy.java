package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A join policy template of the group service: its type and its parameter. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupJoinPolicy {
    public int policy_type;
    public String policy_param;
    public String name;

    public int getPolicyType() {
        return policy_type;
    }

    public String getPolicyParam() {
        return policy_param;
    }
}
