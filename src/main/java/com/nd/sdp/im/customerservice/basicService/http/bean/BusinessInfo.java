/*
 * Carries one business read from JSON: its id, used to open its conversation, and its display
 * name.
 */
package com.nd.sdp.im.customerservice.basicService.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One business of an app's customer service.
 */
public class BusinessInfo {
    @JsonProperty("biz_id")
    private long bizId;
    @JsonProperty("name")
    private String name;

    public long getBizId() {
        return bizId;
    }

    /**
     * Returning the name lets an ArrayAdapter use it as the row label.
     */
    @Override
    public String toString() {
        return name;
    }
}
