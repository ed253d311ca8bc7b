/*
 * Keeps only the nick_name of each entry in a photo's praise list; any other response field is
 * skipped.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 照片的一个赞
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Praise {

    @JsonProperty("nick_name")
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
