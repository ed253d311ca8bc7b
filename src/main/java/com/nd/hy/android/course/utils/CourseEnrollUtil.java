package com.nd.hy.android.course.utils;

import com.nd.app.factory.yhxy.R;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Enrolment rules of a course: whether the user may learn it, and whether the enroll bar shows.
 */
public class CourseEnrollUtil {

    /** course_regist_type: the course is open to everyone, no enrolment needed */
    public static final int REGIST_TYPE_FREE = 0;
    /** course_status_code: the user's enrolment is approved */
    public static final int STATUS_PASSED = 20;
    /** courseinfo_unlocktype: the course opens after its prior courses are passed */
    public static final int UNLOCK_BY_PRIOR_COURSE = 1;

    /**
     * @return null when the course may be learned, else the tip telling the user why not
     */
    public static String getUnLearnTip(String courseId, Boolean isEnrolled, int registType, int statusCode,
                                       String priorTitle, int unlockType, Object isPassAll, boolean ignoreEnroll) {
        if (!ignoreEnroll && isShowEnrollContainer(isEnrolled, registType, statusCode)) {
            return AppContextUtils.getContext().getString(R.string.course_enroll_first);
        }
        if (unlockType == UNLOCK_BY_PRIOR_COURSE && !Boolean.TRUE.equals(isPassAll)) {
            return AppContextUtils.getContext().getString(R.string.course_pass_prior_course_first, priorTitle);
        }
        return null;
    }

    /**
     * The enroll bar shows while the course needs enrolment and the user is neither let in nor approved.
     */
    public static boolean isShowEnrollContainer(Boolean isAccessed, int registType, int statusCode) {
        return registType != REGIST_TYPE_FREE && !Boolean.TRUE.equals(isAccessed) && statusCode != STATUS_PASSED;
    }
}
