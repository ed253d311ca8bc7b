// Stand-in for the maker's service loader: finds the implementations of an interface through the
// class Provider_<Interface> in the interface's package and creates one instance of each.
package com.nd.sdp.android.serviceloader;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationServiceLoader {
    private AnnotationServiceLoader() {
    }

    /** The implementations of {@code service}; empty when no provider is in the app. */
    public static <S> List<S> load(Class<S> service) {
        List<S> result = new ArrayList<>();
        String providerName = service.getName().substring(0, service.getName().lastIndexOf('.') + 1)
                + "Provider_" + service.getSimpleName();
        try {
            IServiceProvider provider = (IServiceProvider) Class.forName(providerName).newInstance();
            for (Class<?> impl : provider.provide()) {
                result.add(service.cast(newInstance(impl)));
            }
        } catch (ClassNotFoundException e) {
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("service " + service.getName(), e);
        }
        return result;
    }

    private static Object newInstance(Class<?> impl) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> constructor = impl.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
