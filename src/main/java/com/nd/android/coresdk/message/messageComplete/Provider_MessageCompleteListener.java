/*
 * Registers MessageResender as the single completion listener class handed to the service loader.
 */
package com.nd.android.coresdk.message.messageComplete;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.MessageResender;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Supplies the message-completion listener classes through the service loader.
 */
@Keep
public final class Provider_MessageCompleteListener implements IServiceProvider {

    public Provider_MessageCompleteListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries; adding another listener means adding its class to this array.
        return Arrays.asList(new Class[] {
            MessageResender.class
        });
    }
}
