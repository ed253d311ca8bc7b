// Stand-in for the UC SDK's user bean (the public info of an account), read from the UC server's JSON.
package com.nd.uc.account.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    @JsonProperty("org_user_code")
    private String mOrgUserCode;
    @JsonProperty("org_code")
    private String mOrgCode;

    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    public String getOrgCode() {
        return mOrgCode;
    }
}
