/*
 * Returns the very object it receives, so the result is shared with the source and changes through
 * either reference show in both.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.imapp.fix.Hack;

public class ObjectValueCloner implements IValueCloner {
    public ObjectValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object obj) {
        return obj;
    }
}
