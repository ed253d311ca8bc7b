/*
 * Plain data holder for one logged-in endpoint, with public fields. Its platform and pointId are
 * the same kinds of values that MultiLogin.forceOffline takes.
 */
package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.common.enumConst.Platform;

/**
 * 一个登录端的信息
 */
public class LoginDetailInfo {
    public String deviceName;
    public String networkType;
    public String version;
    public String encrypt;
    public String isAgent;
    public long loginTime;
    public String loginAddress;
    public Platform platform;
    public long pointId;
}
