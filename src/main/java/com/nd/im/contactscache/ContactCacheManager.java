package com.nd.im.contactscache;

import android.text.TextUtils;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Display names of contacts. Agents are named by the IM core's agent users (cache, database, then
 * the agent service); this app has no directory of people, so a user shows its uri as a key.
 */
public final class ContactCacheManager {
    private static final ContactCacheManager sInstance = new ContactCacheManager();

    private ContactCacheManager() {
    }

    public static ContactCacheManager getInstance() {
        return sInstance;
    }

    /** The name known now without waiting: an agent's cached name, else the uri. */
    public CharSequence getDisplayName(ContactCacheType type, String uri) {
        AgentUser agent = type == ContactCacheType.AGENT ? AgentUserManager.getAgentUserFromCache(uri) : null;
        return agent != null && !TextUtils.isEmpty(agent.getCachename()) ? agent.getCachename() : uri;
    }

    /** The name, fetched on an IO thread when it is not at hand. */
    public Observable<NameValue> getDisplayNameValue(final ContactCacheType type, final String uri) {
        return Observable.defer(new Func0<Observable<NameValue>>() {
            @Override
            public Observable<NameValue> call() {
                AgentUser agent = type == ContactCacheType.AGENT ? AgentUserManager.getAgentUserSync(uri) : null;
                return Observable.just(agent != null && !TextUtils.isEmpty(agent.getCachename())
                        ? NameValue.fromValue(agent.getCachename()) : NameValue.fromKey(uri));
            }
        }).subscribeOn(Schedulers.io());
    }
}
