/*
 * Service-loader entry that reports exactly one class, GroupViewBinderProvider, to code collecting
 * IServiceProvider results. @Keep preserves the class through shrinking.
 */
package com.nd.sdp.im.extender.flow_interact_sdk;

import android.support.annotation.Keep;

import com.nd.sdp.android.ndvote.groupstatistics.view.flowinteract.viewbinder.GroupViewBinderProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IViewDataBinderProvider implements IServiceProvider {
    public Provider_IViewDataBinderProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
            return;
        }

    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add to it.
     */
    public Collection<Class> provide() {
        return Arrays.asList(
                GroupViewBinderProvider.class
        );
    }
}
