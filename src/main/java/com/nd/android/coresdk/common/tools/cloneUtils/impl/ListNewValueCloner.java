/*
 * Deep-copies a List: a container made by ReflectUtils.createNoArgumentInstance from the source
 * receives, in iteration order, a clone of each element produced by the cloner that
 * ValueClonerFactory chooses for it.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.ValueClonerFactory;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ListNewValueCloner implements IValueCloner {
    public ListNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object obj) {
        if (obj == null) {
            return null;
        }
        List list = ((List) obj);
        Class clazz;
        List copyList = (List) ReflectUtils.createNoArgumentInstance(list);
        Object copyValue;
        for(Object value : list ){
            // Null elements, and elements whose clone comes back null, are dropped rather than
            // kept, so [a, null, b] becomes [a', b'] and later indexes shift down.
            if (value == null) { continue; }
            clazz = value.getClass();
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);
            copyValue = cloner.clone(value);
            if (copyValue != null) {
                copyList.add(copyValue);
            }
        }
        return copyList;
    }
}
