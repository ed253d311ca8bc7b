// Stand-in for the maker's course-core library: the calendar dialog of a course, showing its
// title, hours and price.
package com.nd.hy.android.platform.course.core.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.platform.course.core.model.CalendarData;

public class CalendarFragment extends DialogFragment {
    private static final String KEY_DATA = "calendar_data";

    public static CalendarFragment newInstance(CalendarData data) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CalendarData data = (CalendarData) getArguments().getSerializable(KEY_DATA);
        return new AlertDialog.Builder(getActivity()).setTitle(data.courseTitle)
                .setMessage(data.courseHours + "\n" + data.coursePrice).create();
    }
}
