// Stand-in for the maker's course-core library: which catalog items the download panel lists, from
// the course component's settings (property catalog_visible_flag, 0 when unset).
package com.nd.hy.android.platform.course.core.utils;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;

public class MethodBridgeUtil {
    public static int getCatalogVisibleFlag() {
        return Integer.parseInt(ConfigProxy.getService("com.nd.sdp.component.elearning-course", "catalog_visible_flag", "0"));
    }
}
