/*
 * Shallow-copies an array into a new one of the same component type and length, so the two arrays
 * are distinct but hold the same element references.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;

public class ArrayValueCloner implements IValueCloner {
    public ArrayValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object obj) {
        if (obj == null) {
            return null;
        }
        Class<?> componentType = obj.getClass().getComponentType();
        int length = Array.getLength(obj);
        Object copyArray = Array.newInstance(componentType, length);
        for(int i=0; i<length; i++){
            // Array.get boxes primitives and Array.set unboxes them, so an int[] {1, 2} is copied
            // into a fresh int[] {1, 2}.
            Object value = Array.get(obj, i);
            Array.set(copyArray, i, value);
        }
        return copyArray;
    }
}
