// Stand-in for the maker's platform proxy layer: the service loader's implementations of an
// interface.
package com.nd.sdp.android.proxylayer;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

public final class ServiceLoaderUtils {
    private ServiceLoaderUtils() {
    }

    public static <T> Iterable<T> getFromServiceLoader(Class<T> service) {
        return AnnotationServiceLoader.load(service);
    }
}
