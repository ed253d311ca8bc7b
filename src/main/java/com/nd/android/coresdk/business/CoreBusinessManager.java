/*
 * Maps business interfaces to implementation classes and returns instances on request. The
 * constructor registers two default bindings. registerBusiness fills two concurrent maps.
 * getBusiness checks the single-instance map first and obtains such an implementation through
 * Instance.get; otherwise it builds a new object by reflection from the general map.
 */
package com.nd.android.coresdk.business;

import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnlineStatus;
import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnlineStatusImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.service.BusinessService;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务管理器
 */
public class CoreBusinessManager implements SingleInstantiatable,BusinessService {
    /**
     * Maps each interface to its implementation; the first registration for an interface is kept
     * and later ones are ignored.
     */
    private ConcurrentHashMap<Class<? extends IBusiness>,Class<? extends IBusiness>> mBusinessMap
            = new  ConcurrentHashMap<Class<? extends IBusiness>,Class<? extends IBusiness>>();
    /**
     * Holds only the bindings whose implementation is SingleInstantiatable; a later registration
     * overwrites an earlier one here.
     */
    private ConcurrentHashMap<Class<? extends IBusiness>,Class<? extends SingleInstantiatable>> mSingletonMap
            = new  ConcurrentHashMap<>();

    private CoreBusinessManager() {
        registerBusiness(MultiLogin.class, MultiLoginImpl.class);
        registerBusiness(QueryOnlineStatus.class, QueryOnlineStatusImpl.class);
    }

    @Override
    public <T extends IBusiness> T getBusiness(Class<T> pClass) {
        if(pClass == null){
            return null;
        }

        // This map is checked first, so a single-instance binding wins over the reflective path.
        Class<? extends SingleInstantiatable> singleMap = mSingletonMap.get(pClass);
        T t;
        if(singleMap != null){
            t= (T) Instance.get(singleMap);
        }else{
            Class<? extends IBusiness> mapMeta = mBusinessMap.get(pClass);
            t = (T) ReflectUtils.createNoArgumentInstanceFromClass(mapMeta);
        }

        return t;
    }

    public void registerBusiness(Class<? extends IBusiness> businessPiClass, Class<? extends IBusiness> implClass){
        if(businessPiClass == null || implClass == null){
            return;
        }

        if(!mBusinessMap.containsKey(businessPiClass)){
            mBusinessMap.put(businessPiClass,implClass);
        }

        // This runs even when the interface was already bound above. Registering A to X, then A to
        // a SingleInstantiatable Y, leaves X in mBusinessMap, but getBusiness(A) then resolves Y.
        if(SingleInstantiatable.class.isAssignableFrom(implClass)){
            mSingletonMap.put(businessPiClass,(Class<? extends SingleInstantiatable>)implClass);
        }
    }
}
