/*
 * Shallow-copies a Set: a container built by ReflectUtils.createNoArgumentInstance from the source
 * receives every element through addAll.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

public class SetValueCloner implements IValueCloner {
    public SetValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object obj) {
        if (obj == null) {
            return null;
        }
        Set set = (Set) obj;
        Set copySet = (Set) ReflectUtils.createNoArgumentInstance(set);
        // The copy holds the same element references, so it is a new set only at the top level.
        copySet.addAll(set);
        return copySet;
    }
}
