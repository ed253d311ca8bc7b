/*
 * Wrapper for a /group_p2p response, mapping the JSON total count and the items array of
 * P2PEntityGroup entries while ignoring unknown keys. P2PEntityGroupCom reads only the items,
 * through getMembers.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** @deprecated */
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class P2PEntityGroupInfo {
    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = P2PEntityGroup.class)
    private List<P2PEntityGroup> members;

    public P2PEntityGroupInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the total count from the response, not a group.
     */
    public int getEntityGroup() {
        return this.total;
    }

    public void setEntityGroup(int outEntityGroup) {
        this.total = outEntityGroup;
    }

    /**
     * Holds the parsed items array, which is null when the response lacks it.
     */
    public List<P2PEntityGroup> getMembers() {
        return this.members;
    }

    public void setMembers(List<P2PEntityGroup> outMembers) {
        this.members = outMembers;
    }
}
