// Stand-in for the maker's ele common widget library: whether the current language is written
// right to left.
package com.nd.hy.ele.common.widget.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtil {
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
