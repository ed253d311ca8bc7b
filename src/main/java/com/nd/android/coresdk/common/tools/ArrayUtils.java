/*
 * Holds a helper that treats null as an empty collection, sparing callers a separate null check.
 */
package com.nd.android.coresdk.common.tools;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

/**
 * Final with a private constructor: used only through static methods.
 */
public final class ArrayUtils {

    private ArrayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * null和空集合都算空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
