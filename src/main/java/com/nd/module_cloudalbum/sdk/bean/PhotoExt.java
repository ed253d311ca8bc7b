/*
 * Adds the file name carried by photo-list and upload responses; name has no setter, so it is only
 * filled from JSON.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 照片列表中的照片：照片及其文件名
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoExt extends Photo {

    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }
}
