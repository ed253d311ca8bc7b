package com.nd.android.coresdk.service;

import com.nd.android.coresdk.business.IBusiness;

/**
 * 业务服务
 */
public interface BusinessService {
    <T extends IBusiness> T getBusiness(Class<T> pClass);
}
