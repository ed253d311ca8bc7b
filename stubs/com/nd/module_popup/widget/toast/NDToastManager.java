// Stand-in for the maker's popup library toast manager: shows a plain Android toast.
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class NDToastManager {
    private NDToastManager() {
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
