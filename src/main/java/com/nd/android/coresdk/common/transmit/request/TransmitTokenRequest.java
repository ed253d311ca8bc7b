/*
 * A plain Jackson request body; each public field is written under the snake_case key its
 * annotation names.
 */
package com.nd.android.coresdk.common.transmit.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 获取会话文件传输 token 的请求体。
 */
public class TransmitTokenRequest {
    @JsonProperty("token_type")
    public String tokenType;

    @JsonProperty("path")
    public String path;

    @JsonProperty("dentry_id")
    public String dentryId;

    @JsonProperty("params")
    public String params;

    /**
     * A primitive int, so when unset it holds 0 rather than null.
     */
    @JsonProperty("biz")
    public int biz;
}
