/*
 * Deep-copies a Map's values while reusing its keys: a container built by
 * ReflectUtils.createNoArgumentInstance from the source gets each key mapped to the clone of its
 * value, made by the cloner ValueClonerFactory chooses.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.ValueClonerFactory;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapNewValueCloner implements IValueCloner {
    public MapNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(@NonNull Object obj) {
        if (obj == null) {
            return null;
        }
        Map map = ((Map) obj);
        Map copyMap = (Map) ReflectUtils.createNoArgumentInstance(map);
        Set set = map.entrySet();
        for(Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys are put as the same references and are never cloned.
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Entries with a null value, or whose clone comes back null, are left out, so {k1: v,
            // k2: null} becomes {k1: v'} with one fewer key.
            if (value == null) {
                continue;
            }
            Class clazz = value.getClass();
            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(value, true);
            Object copy = cloner.clone(value);
            if (copy != null) {
                copyMap.put(key, copy);
            }
        }
        return copyMap;
    }
}
