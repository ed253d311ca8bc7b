// Stand-in for the maker's course-core library: a course as the course frame hands it to plugins.
package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

public class PlatformCourseInfo implements Serializable {
    private final String mCourseId;
    private final String mTitle;
    private final String mImageUrl;
    private final ExtendData mExData;

    public PlatformCourseInfo(String courseId, String title, String imageUrl, ExtendData exData) {
        mCourseId = courseId;
        mTitle = title;
        mImageUrl = imageUrl;
        mExData = exData;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public ExtendData getExData() {
        return mExData;
    }
}
