/*
 * Deep-copies a Set: a container built by ReflectUtils.createNoArgumentInstance from the source
 * receives the clone of each element, each made by the cloner ValueClonerFactory picks for that
 * element.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.ValueClonerFactory;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

public class SetNewValueCloner implements IValueCloner {
    public SetNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object obj) {
        if (obj == null) {
            return null;
        }
        //巧妙使用toArray()取得存储于Set中的所有对象
        Set set = (Set) obj;
        Set copySet = (Set) ReflectUtils.createNoArgumentInstance(set);
        Object[] array = set.toArray();
        Object copyObject;
        for (Object obs : array) {
            // Null elements and null clones are dropped. Because copySet is a Set, equal clones
            // collapse: two distinct elements whose clones compare equal leave a single entry, so
            // the copy can be smaller than the source.
            if (obs == null) {
                continue;
            }
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(obs, true);
            copyObject = cloner.clone(obs);
            if (copyObject != null) {
                copySet.add(copyObject);
            }
        }
        return copySet;
    }
}
