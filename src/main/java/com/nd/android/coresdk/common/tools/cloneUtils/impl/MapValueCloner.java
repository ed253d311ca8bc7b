/*
 * Shallow-copies a Map: a container built by ReflectUtils.createNoArgumentInstance from the source
 * receives all entries through putAll.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class MapValueCloner implements IValueCloner {
    public MapValueCloner() {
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
        // Keys and values stay the same references, and null values are copied as they are, unlike
        // in MapNewValueCloner.
        copyMap.putAll(map);
        return copyMap;
    }
}
