package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * IP 归属地查询结果中的一项，目前没有读取其中的字段。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo {
}
