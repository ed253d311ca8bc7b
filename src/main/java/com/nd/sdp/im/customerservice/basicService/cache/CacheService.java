package com.nd.sdp.im.customerservice.basicService.cache;

/**
 * The in-process cache of customer-service conversations.
 */
public interface CacheService {
}
