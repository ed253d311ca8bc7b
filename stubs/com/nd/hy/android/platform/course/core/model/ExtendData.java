// Stand-in for the maker's course-core library: a course's extra values by key.
package com.nd.hy.android.platform.course.core.model;

import java.util.HashMap;

public class ExtendData extends HashMap<String, Object> {
}
