package com.nd.sdp.im.customerservice.basicService.db;

import com.nd.sdp.im.customerservice.sdk.CachedConversation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The customer-service conversations saved on the device, by conversation id.
 */
public class AppConvDao {
    private final Map<String, AppConvEntity> conversations = new ConcurrentHashMap<>();

    public AppConvDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A newer row of the same conversation replaces the older one. */
    public void saveConversation(String appKey, AppConvEntity entity) {
        conversations.put(entity.getConversationID(), entity);
    }

    /** The saved conversation, or null. */
    public CachedConversation getConversation(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }
}
