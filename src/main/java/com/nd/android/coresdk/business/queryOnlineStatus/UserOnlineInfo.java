/*
 * Plain data holder with public fields; platforms holds integer codes, not Platform values.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import java.util.List;

/**
 * 用户在线信息：在线的平台，以及iOS端是否处于推送状态
 */
public class UserOnlineInfo {
    public String uid;
    public List<Integer> platforms;
    public boolean isIOsPushing;
}
