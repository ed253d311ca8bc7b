/*
 * Looks up agent users in three tiers: an in-memory map, then the database, then the server
 * through AgentUserRequester. Records found in the database are copied into the map, and records
 * fetched from the server reach both the database and the map through addAgentUser. initAgentUser
 * empties the map, requests again any stored record that is older than a week or was saved under
 * another locale, publishes the map and sets the sync flag. All state is static and shared.
 */
package com.nd.android.coresdk.agent;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 客服信息
 */
public class AgentUserManager {
    private static final ConcurrentHashMap<String, AgentUser> mAgentUserMap = new ConcurrentHashMap<String, AgentUser>();
    /**
     * Emits the cache map once each time initAgentUser finishes; subscribers only see emissions
     * made after they subscribe.
     */
    private static final PublishSubject<ConcurrentHashMap<String,AgentUser>> mInitFinishPublisher = PublishSubject.create();
    private static AgentUserDbOperator mUserDbOperator = new AgentUserDbOperator();
    private static AgentUserRequester mRequest = new AgentUserRequester();
    /**
     * False while initAgentUser is running, true after it publishes.
     */
    private static boolean isSynOk = false ;

    public AgentUserManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前使用时，使用此接口。
     */
	public static AgentUser getAgentUser(String uri){
        if (uri == null){
            return null;
        }
        AgentUser agentUser = getAgentUserFromCache(uri);
        if(agentUser ==null){
            agentUser = getAgentUserFromDb(uri);
            if(agentUser==null){
                // Hands the uri to the requester's doRequest and returns null for now; callers
                // must look it up again later to get the fetched record.
                mRequest.doRequest(uri);
            }else
            {
                mAgentUserMap.put(uri, agentUser);
            }
        }
        return agentUser;
    }
    public static AgentUser getAgentUserSync(String uri){
        if (uri == null){
            return null;
        }
        AgentUser agentUser = getAgentUserFromCache(uri);
        if(agentUser ==null){
            agentUser = getAgentUserFromDb(uri);
            if(agentUser==null){
                // Skips the server call for uris the server already reported as nonexistent;
                // otherwise it requests and waits on the calling thread.
                if(!mRequest.filterRequest(uri)){
                    agentUser = mRequest.request(uri);
                }
            }else
            {
                mAgentUserMap.put(uri, agentUser);
            }
        }
        return agentUser;
    }

	public static AgentUser getAgentUserFromDb(String uri) {
		return mUserDbOperator.getAgentUserFromDb(uri);
	}

    public static AgentUser getAgentUserFromCache(String uri) {
        return mAgentUserMap.get(uri);
    }

    /**
     * Reloads cached agent users from the database, refreshing entries older than a week or stored under another locale.
     */
    public static void initAgentUser(){
        isSynOk = false;
    	// After clearing, the map is refilled only by the requests below, so records that are
    	// still fresh stay in the database until they are first looked up.
    	mAgentUserMap.clear();
        List<AgentUser> agentUsers = mUserDbOperator.findAll(null);
        if(!agentUsers.isEmpty()){
            String currLocale = getCurLocale();
            for(AgentUser agentUser : agentUsers){
                // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an int; Math.abs also
                // treats a stored time far in the future as stale.
                if(Math.abs(System.currentTimeMillis() - agentUser.getLocalUpdateTime()) > 7 * 24 * 3600 * 1000 ||
                        !currLocale.equals(agentUser.getLocale())){
                    mRequest.request(agentUser.getUri());
                }
            }
        }
        mInitFinishPublisher.onNext(mAgentUserMap);
        isSynOk = true;

    }
    public static boolean isIsSynOk() {
        if(isSynOk){
            return true;
        }
        return false;
    }
    public static Observable<ConcurrentHashMap<String,AgentUser>> getInitFinishNotifyObservable(){
        return mInitFinishPublisher.asObservable();
    }

    static String getCurLocale(){
        return EnvironmentProxy.getLocaleLanguage();
    }

    public static void addAgentUser(String uri, AgentUser pNewAgentUser) {
        // Writes the database first and then the cache.
        mUserDbOperator.saveOrUpdate(pNewAgentUser);
        mAgentUserMap.put(uri, pNewAgentUser);
    }

    static void delAgentUser(String pUri) {
        mUserDbOperator.delete(pUri);
        mAgentUserMap.remove(pUri);
    }

}
