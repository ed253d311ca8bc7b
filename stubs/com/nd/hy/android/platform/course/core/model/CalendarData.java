// Stand-in for the maker's course-core library: what the calendar dialog shows of a course.
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

public class CalendarData implements Serializable {
    public String courseId;
    public String courseTitle;
    public String courseImage;
    public String courseHours;
    public String coursePrice;
}
