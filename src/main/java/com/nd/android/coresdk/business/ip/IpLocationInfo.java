/*
 * Plain data holder that Jackson fills from JSON, skipping any properties it does not declare.
 */
package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * IP 归属地查询结果中的一项：地址及其归属地。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo {
    public String ip;
    public String location;
}
