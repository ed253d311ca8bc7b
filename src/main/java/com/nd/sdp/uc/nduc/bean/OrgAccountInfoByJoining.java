/*
 * Jackson maps org_id and apply_status onto the private fields and skips any other JSON keys. A
 * missing key leaves its field at 0, which matches neither documented status value.
 */
package com.nd.sdp.uc.nduc.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户已加入或正在申请加入的组织
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgAccountInfoByJoining implements Serializable {
    @JsonProperty("org_id")
    private long mOrgId;
    /**
     * 1 申请中，2 已加入
     */
    @JsonProperty("apply_status")
    private int mApplyStatus;

    public OrgAccountInfoByJoining() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getOrgId() {
        return mOrgId;
    }

    public int getApplyStatus() {
        return mApplyStatus;
    }
}
