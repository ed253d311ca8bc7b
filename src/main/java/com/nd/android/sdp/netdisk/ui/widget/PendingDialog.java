/*
 * Non-cancelable progress dialog fragment. Its message comes from the fragment arguments, so it is
 * rebuilt the same way after recreation.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 请求进行中的等待框。
 */
public class PendingDialog extends DialogFragment {

    public static PendingDialog newInstance(String content) {
        PendingDialog dialog = new PendingDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("content"));
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids an IllegalStateException when a request ends after the
        // Activity has saved its state.
        dismissAllowingStateLoss();
    }
}
