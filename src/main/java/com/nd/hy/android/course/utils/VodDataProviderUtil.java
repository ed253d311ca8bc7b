package com.nd.hy.android.course.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * The enroll component's key-value data provider (price text and price view of a course).
 */
public class VodDataProviderUtil {

    private static final String ENROLL_PROVIDER = "com.nd.sdp.component.elearn-enroll";

    /**
     * @return the provider, or null while the enroll component has registered none
     */
    public static KvDataProviderBase getDataProvider() {
        return AppFactory.instance().getKvDataProvider(ENROLL_PROVIDER);
    }
}
