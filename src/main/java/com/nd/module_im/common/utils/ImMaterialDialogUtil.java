package com.nd.module_im.common.utils;

import android.app.Dialog;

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
}
