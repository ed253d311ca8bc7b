/*
 * Builds the server addresses for agent users: getAgentUser fetches an AgentUser over HTTP through
 * the proxy layer, and getAgentAvatarPath formats an avatar path from the configured avatar
 * service and a uri.
 */
package com.nd.android.coresdk.agent;

import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.imapp.fix.Hack;

public class AgentUserCom {
    private static final String GET_AGENT_INFO = "/agents/users/";

    private static final String GET_AGENT_AVATAR = "/%s/agent_user_avatar/%s.jpg";

    public AgentUserCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public static AgentUser getAgentUser(String uri) throws ProxyException {
		// The uri is appended as given, so the result is the agent URL base, then
		// "/agents/users/", then the uri; a ProxyException from the call is passed on to the
		// caller.
		String url = AgentUrlConfig.getAgentUrl()+GET_AGENT_INFO+uri;
		return HttpDaoProxyFactory.createProxy().get(url, null, AgentUser.class);
    }

    public static String getAgentAvatarPath(String uri) {
        // For example, an avatar service "svc" and uri "42" give "/svc/agent_user_avatar/42.jpg".
        return String.format(GET_AGENT_AVATAR, AgentUrlConfig.getAvatarService(), uri);
    }
}
