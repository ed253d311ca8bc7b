/*
 * Holds one conversation cache, one device store and one REST client. All are created eagerly with
 * the singleton when the class is initialized, and each getter returns the same instance, so every
 * caller shares them.
 */
package com.nd.sdp.im.customerservice.basicService;

import com.nd.sdp.im.customerservice.basicService.cache.ConvCacheService;
import com.nd.sdp.im.customerservice.basicService.db.AppConvDao;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The customer-service module's services, one of each per process.
 */
public final class BasicServiceManager {
    /**
     * Eager static initialization means getInstance needs no locking.
     */
    private static final BasicServiceManager INSTANCE = new BasicServiceManager();

    /**
     * CustomerServiceManager hands out this same object, typed as CacheService.
     */
    private final ConvCacheService cacheService = new ConvCacheService();
    private final AppConvDao appConvDao = new AppConvDao();
    private final CustomerServiceApi customerServiceApi = new CustomerServiceApi();

    private BasicServiceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BasicServiceManager getInstance() {
        return INSTANCE;
    }

    public ConvCacheService getCacheService() {
        return cacheService;
    }

    public AppConvDao getAppConvDao() {
        return appConvDao;
    }

    public CustomerServiceApi getCustomerServiceApi() {
        return customerServiceApi;
    }
}
