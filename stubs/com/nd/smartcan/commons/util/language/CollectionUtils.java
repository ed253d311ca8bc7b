// Stand-in for the app-factory commons' collection helper: the one member the files call.
package com.nd.smartcan.commons.util.language;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
