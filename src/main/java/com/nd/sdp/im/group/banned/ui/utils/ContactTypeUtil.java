/*
 * Maps a uri to a contacts-cache type: AGENT when IMSDKMessageUtils reports an agent user, and
 * USER for every other uri.
 */
package com.nd.sdp.im.group.banned.ui.utils;

import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.im.contactscache.ContactCacheType;

/**
 * <p>由 uri 判断联系人类型</p>
 */
public final class ContactTypeUtil {
    private ContactTypeUtil() {
    }

    public static ContactCacheType getContactCacheTypeFromUri(String uri) {
        return IMSDKMessageUtils.isAgentUser(uri) ? ContactCacheType.AGENT : ContactCacheType.USER;
    }
}
