/*
 * Holds the permission keys from the service's permissions array; the list starts empty, so a
 * reply without that field grants nothing.
 */
package com.nd.module_cloudalbum.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员在群相册中的权限（权限键，如 GRP_ALBUM_COMMENT）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberPermission {

    @JsonProperty("permissions")
    List<String> permissions = new ArrayList<>();
}
