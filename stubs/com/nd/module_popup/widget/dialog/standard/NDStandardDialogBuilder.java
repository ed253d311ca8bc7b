// Stand-in for the maker's popup library (ui-universal-popup): a standard dialog with a message and
// up to three buttons (the first added is the positive one, then negative, then neutral). A press
// calls the button's config; the config dismisses the dialog itself.
package com.nd.module_popup.widget.dialog.standard;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

import java.util.ArrayList;
import java.util.List;

public class NDStandardDialogBuilder {

    private static final int[] WHICH = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
            DialogInterface.BUTTON_NEUTRAL};

    private final Context mContext;
    private String mContent;
    private final List<NDDialogButtonConfig> mButtons = new ArrayList<>();

    public NDStandardDialogBuilder(Context context) {
        mContext = context;
    }

    public NDStandardDialogBuilder content(String content) {
        mContent = content;
        return this;
    }

    public NDStandardDialogBuilder addButton(NDDialogButtonConfig config) {
        if (mButtons.size() < WHICH.length) {
            mButtons.add(config);
        }
        return this;
    }

    public NDAbstractDialog show() {
        final NDAbstractDialog dialog = new NDAbstractDialog(mContext);
        dialog.setMessage(mContent);
        for (int i = 0; i < mButtons.size(); i++) {
            final NDDialogButtonConfig config = mButtons.get(i);
            dialog.setButton(WHICH[i], config.mText, (DialogInterface.OnClickListener) null);
        }
        dialog.show();
        // set after show so a press does not close the dialog by itself
        for (int i = 0; i < mButtons.size(); i++) {
            final NDDialogButtonConfig config = mButtons.get(i);
            dialog.getButton(WHICH[i]).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    config.onDialogButtonClick(dialog, new NDDialogButton());
                }
            });
        }
        return dialog;
    }
}
