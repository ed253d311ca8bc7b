/*
 * Gives the service loader a single class for the message-send service, the transport-layer
 * OnMessageSendListenerImpl.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageSendListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Supplies the OnMessageSendListener classes through the service loader.
 */
@Keep
public final class Provider_OnMessageSendListener implements IServiceProvider {

    public Provider_OnMessageSendListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // A new fixed-size list is built on every call; callers can't add or remove entries.
        return Arrays.asList(new Class[] {
            OnMessageSendListenerImpl.class
        });
    }
}
