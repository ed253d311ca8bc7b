/*
 * Reads a JSON reply whose items array becomes EntityGroup objects and whose total becomes an int,
 * ignoring any other keys.
 */
package com.nd.android.coresdk.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityGroupInfo {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = EntityGroup.class)
    private List<EntityGroup> members;

    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    public EntityGroupInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the first item, or null when items was missing or empty; later items and total have
     * no getter here.
     */
    public EntityGroup getEntityGroup() {
        return members != null && members.size() != 0 ? members.get(0) : null;
    }
}
