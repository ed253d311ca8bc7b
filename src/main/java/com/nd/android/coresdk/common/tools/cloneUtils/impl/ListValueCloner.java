/*
 * Shallow-copies a List: a container built by ReflectUtils.createNoArgumentInstance from the
 * source receives every element through addAll, nulls and duplicates included.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.impl;

import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ListValueCloner implements IValueCloner {
    public ListValueCloner() {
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
        List copyList = (List) ReflectUtils.createNoArgumentInstance(list);
        // The elements are the same references, so mutating one through the copy shows in the
        // original.
        copyList.addAll(list);
        return copyList;
    }
}
