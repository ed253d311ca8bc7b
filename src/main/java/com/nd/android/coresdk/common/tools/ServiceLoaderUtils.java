/*
 * A thin wrapper that passes a service interface to AnnotationServiceLoader and returns the
 * implementations it finds.
 */
package com.nd.android.coresdk.common.tools;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 通过服务加载器获取接口的所有实现（每次调用创建新的实例）。
 */
public final class ServiceLoaderUtils {
    private ServiceLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> List<T> getFromServiceLoader(Class<T> service) {
        // The loader's list is returned as it is, with no caching at this level.
        return AnnotationServiceLoader.load(service);
    }
}
