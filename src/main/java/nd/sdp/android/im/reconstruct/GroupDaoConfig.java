package nd.sdp.android.im.reconstruct;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

/** Base URLs of the group services, from the IM SDK component's settings. */
public final class GroupDaoConfig {
    static final String COMPONENT = "com.nd.sdp.component.im.im-sdk";

    private GroupDaoConfig() {
    }

    /** Base URL of the group service. */
    public static String getGroupUrl() {
        return ConfigProxy.getService(COMPONENT, "GROUP_URL", "https://im-group.service.example/v0.2");
    }

    /** Base URL of the group recommend service (interest groups). */
    public static String getGroupRecommendUrl() {
        return ConfigProxy.getService(COMPONENT, "GROUP_RECOMMEND_URL", "https://im-group-recommend.service.example/v0.1");
    }
}
