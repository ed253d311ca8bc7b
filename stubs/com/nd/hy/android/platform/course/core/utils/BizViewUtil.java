// Stand-in for the maker's course-core library: reads a course's view config
// ({"calendar": {"enabled": true}}).
package com.nd.hy.android.platform.course.core.utils;

import java.util.Map;

public class BizViewUtil {
    public static boolean calendarEnabled(Map<String, Map> bizViewConfig) {
        Map calendar = bizViewConfig == null ? null : bizViewConfig.get("calendar");
        return calendar != null && Boolean.TRUE.equals(calendar.get("enabled"));
    }
}
