// Stand-in for the maker's course-core library: the download panel of a course, under the
// download policy its caller gives.
package com.nd.hy.android.platform.course.core.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

import java.io.Serializable;

public class SlideRightDownloadFragment extends DialogFragment {
    private static final String KEY_COURSE = "course";
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_FLAG = "catalog_visible_flag";
    private static final String KEY_POLICY = "policy";

    public static SlideRightDownloadFragment newInstance(PlatformCourseInfo courseInfo, PlatformCatalog catalog,
                                                         int catalogVisibleFlag, Serializable policy) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_COURSE, courseInfo);
        args.putSerializable(KEY_CATALOG, catalog);
        args.putInt(KEY_FLAG, catalogVisibleFlag);
        args.putSerializable(KEY_POLICY, policy);
        SlideRightDownloadFragment fragment = new SlideRightDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PlatformCourseInfo courseInfo = (PlatformCourseInfo) getArguments().getSerializable(KEY_COURSE);
        return new AlertDialog.Builder(getActivity()).setTitle(courseInfo.getTitle()).create();
    }
}
