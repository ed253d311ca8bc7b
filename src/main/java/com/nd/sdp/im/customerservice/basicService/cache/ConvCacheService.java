/*
 * Keeps conversations in memory keyed by app key, so there is at most one per app. Adding another
 * with the same key replaces the earlier one, and an unknown key returns null.
 */
package com.nd.sdp.im.customerservice.basicService.cache;

import com.nd.sdp.im.customerservice.basicService.db.AppConvEntity;
import com.nd.sdp.im.customerservice.sdk.CachedConversation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The customer-service conversations opened in this process, by app key.
 */
public class ConvCacheService implements CacheService {
    private final Map<String, CachedConversation> conversations = new ConcurrentHashMap<>();

    public ConvCacheService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CachedConversation getConversation(String appKey) {
        return conversations.get(appKey);
    }

    public void addConversation(AppConvEntity conversation) {
        // A null app key makes this put throw NullPointerException, because ConcurrentHashMap
        // rejects null keys and values.
        conversations.put(conversation.getAppKey(), conversation);
    }
}
