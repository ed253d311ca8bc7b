// Stand-in for the maker's course-core library: a course's catalog (no member is read here).
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

public class PlatformCatalog implements Serializable {
}
