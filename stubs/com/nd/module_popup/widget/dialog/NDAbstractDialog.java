// Stand-in for the maker's popup library (ui-universal-popup): the dialog its builders show, here
// an AlertDialog.
package com.nd.module_popup.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class NDAbstractDialog extends AlertDialog {

    public NDAbstractDialog(Context context) {
        super(context);
    }
}
