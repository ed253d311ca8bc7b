package nd.sdp.android.im.contact.group;

import nd.sdp.android.im.reconstruct.GroupDaoConfig;

/** Where the group REST calls go. */
final class GroupFactory {
    private GroupFactory() {
    }

    static String getBaseUrl() {
        return GroupDaoConfig.getGroupUrl();
    }
}
