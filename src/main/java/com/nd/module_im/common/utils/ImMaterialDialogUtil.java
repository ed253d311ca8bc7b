package com.nd.module_im.common.utils;

import android.app.Dialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Dialog helpers of the IM UI.
 */
public final class ImMaterialDialogUtil {
    private ImMaterialDialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Dismisses a dialog that is showing; a null one is ignored. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** An indeterminate progress dialog, not yet shown; a null title shows none. */
    public static MaterialDialog createMaterialProgressDialog(Context context, CharSequence title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(content).progress(true, 0);
        if (title != null) {
            builder.title(title);
        }
        return builder.build();
    }
}
