/*
 * Looks up a P2PEntityGroup on the core URL's /group_p2p endpoint, either by peer uri or by
 * conversation id, with agent_to_user=true added to both. Each builder hands its URL to
 * getP2PEntityGroup, which GETs a P2PEntityGroupInfo and keeps only the first item. ProxyException
 * propagates to the caller.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/** @deprecated */
@Deprecated
public class P2PEntityGroupCom {
    private static final String GET_P2P_GROUP_INFO = "/group_p2p";
    private static final String BY_URI = "?to_uri=";
    private static final String BY_CONVERSATION_ID = "?convid=";

    public P2PEntityGroupCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uri u1 gives C/group_p2p?to_uri=u1&agent_to_user=true, where C is the core URL. The finally
     * block times the request whether it returns or throws, and logs a warning with the full URL
     * when it took 1000 ms or more. The exception still propagates.
     */
    public static P2PEntityGroup getP2PEntityGroupByUri(String uri) throws ProxyException {
        long begin = System.currentTimeMillis();
        String entityGroupUrl = CoreUrlConfig.getCoreUrl();
        String url = entityGroupUrl + GET_P2P_GROUP_INFO + BY_URI + uri + "&agent_to_user=true";

        P2PEntityGroup group;
        try {
            group = getP2PEntityGroup(url);
        } finally {
            // warn about slow requests
            long time = System.currentTimeMillis() - begin;
            if (time >= 1000L) {
                LogProxy.w(P2PEntityGroupCom.class.getSimpleName(), "handleRequest end, time=" + time + ", uri=" + url);
            }
        }

        return group;
    }

    /**
     * Builds C/group_p2p?convid=Cid&agent_to_user=true. Unlike the by-uri lookup, it does no
     * timing.
     */
    public static P2PEntityGroup getP2PEntityGroupByConversation(String Cid) throws ProxyException {
        String entityGroupUrl = CoreUrlConfig.getCoreUrl();
        String url = entityGroupUrl + GET_P2P_GROUP_INFO + BY_CONVERSATION_ID + Cid + "&agent_to_user=true";

        return getP2PEntityGroup(url);
    }


    /**
     * Returns null when the body, its items list or that list's contents are absent. When several
     * items come back, all but the first are dropped.
     */
    private static P2PEntityGroup getP2PEntityGroup(String url) throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        P2PEntityGroup result = null;
        P2PEntityGroupInfo info = proxy.get(url, null, P2PEntityGroupInfo.class);
        if(info != null) {
            List<P2PEntityGroup> infos = info.getMembers();
            if(infos != null && !infos.isEmpty()) {
                result = infos.get(0);
            }
        }
        return result;
    }
}
