/*
 * Fetches agent users from the server on behalf of AgentUserManager. A successful fetch is stamped
 * with the current locale and time and saved to the database and the cache through addAgentUser.
 * When the server reports the error code IM/AGENT_USER_NOT_EXIST, the uri is remembered, its
 * stored record is deleted, and filterRequest blocks later requests for it.
 */
package com.nd.android.coresdk.agent;

import com.nd.android.coresdk.common.SimpleRequester;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentSkipListSet;

public class AgentUserRequester extends SimpleRequester<String, AgentUser> {
    /**
     * Uris the server said do not exist; nothing shown here ever removes an entry, so they stay
     * blocked for the life of this requester.
     */
    private ConcurrentSkipListSet<String> mUnExistAgentIds = new ConcurrentSkipListSet<String>();

    public AgentUserRequester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean filterRequest(String param) {
        // Returning true tells the caller to skip the request: either there is no uri or it is
        // known to be missing.
        if(param == null || mUnExistAgentIds.contains(param)){
            return true;
        }
        return false;
    }

    @Override
    protected AgentUser request(String agentUserUri) {
        AgentUser agentUser = null;
        try {
            agentUser = AgentUserCom.getAgentUser(agentUserUri);
            if (agentUser != null) {
                // The locale and time stamps are set before saving, so initAgentUser can later
                // judge whether the record has gone stale.
                agentUser.setLocale(AgentUserManager.getCurLocale());
                agentUser.setLocalUpdateTime(System.currentTimeMillis());
                AgentUserManager.addAgentUser(agentUserUri, agentUser);
            }else{
            	LogProxy.e("chatLog", "getAgentUserFromServer error:" + "null agent user " + agentUserUri);
            }
        } catch (ProxyException e) {
            e.printStackTrace();
            // Only this error code marks the uri as missing; other failures are just logged, so
            // the uri can be requested again.
            if("IM/AGENT_USER_NOT_EXIST".equals(e.getErrorCode())){
                mUnExistAgentIds.add(agentUserUri);
                AgentUserManager.delAgentUser(agentUserUri);
            }
            LogProxy.e("chatLog", "getAgentUserFromServer error:" + e.getMessage()+",uri = "+agentUserUri);
        }
        // Returns null on any failure or empty response.
        return agentUser;
    }

    /**
     * Intentionally empty: results are already saved inside request.
     */
    @Override
    protected void doOnNext(AgentUser pAgentUser) {

    }


}
