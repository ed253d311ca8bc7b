/*
 * Holds one app's customer-service conversation in final fields, set once by the constructor and
 * read through the CachedConversation getters. The same object type is both the cache entry and
 * the saved row.
 */
package com.nd.sdp.im.customerservice.basicService.db;

import com.nd.sdp.im.customerservice.sdk.CachedConversation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The stored row of an app's customer-service conversation.
 */
public class AppConvEntity implements CachedConversation {
    private final String appKey;
    private final String convId;
    private final long groupId;
    /**
     * humanServiceExist and humanEnabled are separate flags: isHumanServiceExist reads the first
     * and getHumanEnable the second.
     */
    private final boolean humanServiceExist;
    private final String serviceUri;
    private final boolean aiEnabled;
    private final boolean humanEnabled;
    /**
     * Returned by getConvStatus, so the conversation's status is the service type that was current
     * when the entity was built.
     */
    private final int curServiceType;

    public AppConvEntity(String appKey, String convId, long groupId, boolean humanServiceExist, String serviceUri,
                         boolean aiEnabled, boolean humanEnabled, int curServiceType) {
        this.appKey = appKey;
        this.convId = convId;
        this.groupId = groupId;
        this.humanServiceExist = humanServiceExist;
        this.serviceUri = serviceUri;
        this.aiEnabled = aiEnabled;
        this.humanEnabled = humanEnabled;
        this.curServiceType = curServiceType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getGroupID() {
        return groupId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getConversationID() {
        return convId;
    }

    @Override
    public boolean getHumanEnable() {
        return humanEnabled;
    }

    @Override
    public boolean isHumanServiceExist() {
        return humanServiceExist;
    }

    @Override
    public int getConvStatus() {
        return curServiceType;
    }
}
