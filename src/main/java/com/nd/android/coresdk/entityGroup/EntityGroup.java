/*
 * Maps one conversation's group record to the entity_group table and to JSON at once. The ORM
 * makes conversationId the required primary key, with an extra index on it. Jackson fills the same
 * fields from the short keys gid, convid and grouptype and skips unknown keys. The no-argument
 * constructor and the setters let both build instances.
 */
package com.nd.android.coresdk.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "entity_group", execAfterTableCreated = "CREATE INDEX index_entity_group ON entity_group (conversationId)")
public class EntityGroup {
    @Column(column = "groupId")
    @JsonProperty("gid")
    private String groupId;
    @Column(column = "conversationId")
    @JsonProperty("convid")
    @Id
    @NotNull
    private String conversationId;
    /**
     * An int, so it stays 0 when the JSON has no grouptype key.
     */
    @Column(column = "entityGroupType")
    @JsonProperty("grouptype")
    private int entityGroupType;

    public EntityGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getEntityGroupType() {
        return entityGroupType;
    }

    public void setEntityGroupType(int entityGroupType) {
        this.entityGroupType = entityGroupType;
    }

    @Override
    public String toString() {
        // Example output: "...EntityGroup[ conversationId = c1][groupId=g1][entityGroupType=0]",
        // with the full class name first.
        return this.getClass().getName() + "[ conversationId = " + conversationId + "][groupId=" + groupId + "][entityGroupType=" + entityGroupType + "]";
    }
}
