/*
 * Short toast helpers: one picks the message to show for a failed request, one shows a string
 * resource, and one builds a toast that has an icon to the left of its text.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.yhxy.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.smartcan.appfactory.AppFactory;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** 服务端的错误信息优先,其余显示通用的网络错误。 */
    public static void toastException(Context context, Throwable e) {
        // Only a ProxyException that has a non-null message shows its own text; any other
        // Throwable, or a null message, falls back to netdisk_error_data_get.
        String message = e instanceof ProxyException && e.getMessage() != null ? e.getMessage()
                : context.getString(R.string.netdisk_error_data_get);
        NDToastManager.showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void display(Context context, int resId) {
        NDToastManager.showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /** 带图标的提示,显示在当前界面上。 */
    public static void displayIconToast(int strRes, int drawableRes) {
        // Uses the application context from AppFactory, so callers pass no Context.
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        Toast toast = new Toast(context);
        android.widget.TextView text = new android.widget.TextView(context);
        text.setText(strRes);
        // The drawable is placed left of the text at its intrinsic size; the zeros mean no top,
        // right or bottom drawable.
        text.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
