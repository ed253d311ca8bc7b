/*
 * Lists the implementation classes of IDbUpgradeDispatcher for the service loader. Here there is
 * only DefaultDbUpgradeDispatcher, handed over as a class rather than an instance. @Keep stops
 * code shrinking from removing this provider.
 */
package com.nd.android.coresdk.common.dbUpgrade.interfaces;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.dbUpgrade.impl.DefaultDbUpgradeDispatcher;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Supplies the database upgrade dispatcher classes through the service loader.
 */
@Keep
public final class Provider_IDbUpgradeDispatcher implements IServiceProvider {

    public Provider_IDbUpgradeDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add entries to it or remove them.
     */
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[] {
            DefaultDbUpgradeDispatcher.class
        });
    }
}
