/*
 * A singleton whose three service getters forward to BasicServiceManager's instances. It types the
 * cache as the CacheService interface and presents the dao and the REST client as the database and
 * HTTP services. It also keeps the registered transfer listeners.
 */
package com.nd.sdp.im.customerservice.basicService;

import com.nd.sdp.im.customerservice.basicService.cache.CacheService;
import com.nd.sdp.im.customerservice.basicService.db.AppConvDao;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat screen's access to the module's services (the same ones BasicServiceManager holds) and
 * the listeners of transfers to a person.
 */
public final class CustomerServiceManager {
    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    /**
     * A copy-on-write list, so adding or removing never disturbs an iteration already under way.
     * Adding the same listener twice keeps two entries, and remove drops only the first.
     */
    private final List<TransferListener> transferListeners = new CopyOnWriteArrayList<>();

    private CustomerServiceManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    public void addTransferListener(TransferListener listener) {
        transferListeners.add(listener);
    }

    public void removeTransferListener(TransferListener listener) {
        transferListeners.remove(listener);
    }

    public CacheService getCacheService() {
        return BasicServiceManager.getInstance().getCacheService();
    }

    public AppConvDao getDbService() {
        return BasicServiceManager.getInstance().getAppConvDao();
    }

    public CustomerServiceApi getHttpService() {
        return BasicServiceManager.getInstance().getCustomerServiceApi();
    }
}
