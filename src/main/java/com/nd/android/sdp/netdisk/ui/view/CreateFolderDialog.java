/*
 * Dialog fragment that asks for a new folder name. The hosting Activity must implement CallBack,
 * because the confirm handler casts getActivity() to it and passes the name there.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.app.factory.yhxy.R;

/**
 * 输入新文件夹名;确定时把去掉首尾空白的非空名字交给界面。
 */
public class CreateFolderDialog extends DialogFragment {

    public interface CallBack {
        void setUserTyped(String typed);
    }

    public static CreateFolderDialog newInstance() {
        return new CreateFolderDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        // A fixed id lets the framework's view-state saving key the typed text when the dialog is
        // recreated.
        input.setId(R.id.et_folder_name);
        input.setHint(R.string.netdisk_folder_name_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.netdisk_create_folder)
                .setView(input)
                .setNegativeButton(R.string.netdisk_cancel, null)
                .setPositiveButton(R.string.netdisk_confirm, (dialog, which) -> {
                    // The name is trimmed, so " docs " becomes "docs". A name made only of spaces
                    // becomes empty, and the dialog then closes without calling back.
                    String name = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        ((CallBack) getActivity()).setUserTyped(name);
                    }
                }).create();
    }
}
