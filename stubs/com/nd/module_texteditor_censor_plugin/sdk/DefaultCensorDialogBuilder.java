// Stand-in for the maker's text editor censor plugin: the dialog telling the user sensitive words
// will be replaced; confirming runs the given action.
package com.nd.module_texteditor_censor_plugin.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DefaultCensorDialogBuilder {

    public static Dialog censorReplaceDialog(Context context, String message, final Runnable onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
