package com.nd.android.coresdk.message.interceptor;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Supplies the message interceptor classes through the service loader.
 */
@Keep
public final class Provider_IMessageInterceptor implements IServiceProvider {

    public Provider_IMessageInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[] {
            LocalMessageInterceptor.class
        });
    }
}
