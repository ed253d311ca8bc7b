/*
 * Deep-copies an array: it makes a new array of the same component type and length, then fills
 * each slot with the copy that a cloner chosen by ValueClonerFactory produces for that element.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.ValueClonerFactory;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;

public class ArrayNewValueCloner implements IValueCloner {
    public ArrayNewValueCloner() {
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
            Object value = Array.get(obj, i);
            // Null slots are skipped and keep the new array's default value, so positions are
            // kept: {a, null, b} becomes {a', null, b'}.
            if (value == null) {
                continue;
            }
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);
            Array.set(copyArray, i, cloner.clone(value));
        }
        return copyArray;
    }
}
