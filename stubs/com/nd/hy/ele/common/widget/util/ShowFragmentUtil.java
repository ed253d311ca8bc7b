// Stand-in for the maker's ele common widget library: shows a dialog fragment once per tag, and not
// after the host saved its state.
package com.nd.hy.ele.common.widget.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ShowFragmentUtil {
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static void safeShowDialogFragment(FragmentManager fm, IDialogBuilder builder, String tag) {
        if (fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        builder.build().show(fm, tag);
    }
}
