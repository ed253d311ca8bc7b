// Stand-in for the maker's popup library (ui-universal-popup): a dialog button, its label and what
// a press does.
package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

public abstract class NDDialogButtonConfig {

    final String mText;

    public NDDialogButtonConfig(String text) {
        mText = text;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button);
}
