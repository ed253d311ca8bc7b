// Stand-in for the maker's course library log: to the Android log.
package com.nd.hy.android.elearning.course.data.log;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("course", message);
    }
}
