/*
 * Hands the copy of a single object to ObjectCloner.partialClone and returns whatever that
 * produces, so how deep this copy goes depends entirely on ObjectCloner.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.ObjectCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Description :在深复制过程中的对象应是部分复制
 */
public class ObjectNewValueCloner implements IValueCloner {
    public ObjectNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object obj) {
        // No null check is done here; a null argument is passed straight on.
        return ObjectCloner.partialClone(obj);
    }
}
