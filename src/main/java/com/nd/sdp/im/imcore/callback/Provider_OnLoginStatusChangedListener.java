/*
 * Gives the service loader two classes for the login-status service: the transport-layer listener
 * and MyGroupsLoginListener from the group SDK.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.transportLayer.listenerImpl.OnLoginStatusChangedListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.sdk.group.MyGroupsLoginListener;

/**
 * Supplies the OnLoginStatusChangedListener classes through the service loader.
 */
@Keep
public final class Provider_OnLoginStatusChangedListener implements IServiceProvider {

    public Provider_OnLoginStatusChangedListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // A new fixed-size list is built on every call; its entries can be read but not added or
        // removed.
        return Arrays.asList(new Class[] {
            OnLoginStatusChangedListenerImpl.class,
            MyGroupsLoginListener.class
        });
    }
}
