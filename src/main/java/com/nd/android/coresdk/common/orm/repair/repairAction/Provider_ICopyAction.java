/*
 * Hands the service loader the ICopyAction implementation classes rather than instances; this
 * provider lists only CopyConversationAction.
 */
package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Supplies the repair copy action classes through the service loader.
 */
@Keep
public final class Provider_ICopyAction implements IServiceProvider {

    public Provider_ICopyAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // The list is fixed-size; a new copy action needs its class added here.
        return Arrays.asList(new Class[] {
            CopyConversationAction.class
        });
    }
}
