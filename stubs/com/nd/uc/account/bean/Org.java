// Stand-in for the UC SDK's organisation bean, read from the UC server's JSON.
package com.nd.uc.account.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Org {
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("org_code")
    private String mOrgCode;
    @JsonProperty("org_name")
    private String mOrgName;
    @JsonProperty("person_join_type")
    private int mPersonJoinType;

    public long getOrgId() {
        return mOrgId;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public int getPersonJoinType() {
        return mPersonJoinType;
    }
}
