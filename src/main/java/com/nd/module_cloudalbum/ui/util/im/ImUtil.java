/*
 * Reads the signed-in user from UCProxy: getCurrentUidStr returns that user's uri, and
 * isCurrentUser compares a given uid with it.
 */
package com.nd.module_cloudalbum.ui.util.im;

import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

/**
 * 当前登录用户
 */
public class ImUtil {

    /** 当前用户的 uid，未登录时为空串 */
    public static String getCurrentUidStr() {
        IUser user = UCProxy.getCurrentUser();
        return user == null ? "" : user.getUri();
    }

    public static boolean isCurrentUser(String uid) {
        return getCurrentUidStr().equals(uid);
    }
}
