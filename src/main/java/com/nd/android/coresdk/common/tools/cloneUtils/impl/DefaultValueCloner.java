/*
 * Returns the value it is given unchanged, null included, so the caller and the "copy" share one
 * reference.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultValueCloner implements IValueCloner{
    public DefaultValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object obj) {
        return obj;
    }
}
