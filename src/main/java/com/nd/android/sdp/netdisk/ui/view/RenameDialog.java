/*
 * Dialog fragment for renaming one entry. The entry, the names to check against and whether it is
 * a folder all travel as fragment arguments, so they survive recreation. On confirm, the trimmed
 * name is checked and, if accepted, passed with the old name to the hosting Activity, which must
 * implement CallBack.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.app.factory.yhxy.R;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;

/**
 * 改名:新名字不能为空,也不能与同一目录下同类项重名。
 */
public class RenameDialog extends DialogFragment {

    public interface CallBack {
        void setNewName(NetDiskDentry netDiskDentry, String newName, String currentName);
    }

    private static final String KEY_DENTRY = "dentry";
    private static final String KEY_NAMES = "names";
    private static final String KEY_IS_DIR = "is_dir";

    /**
     * names is the list that new names are checked against for clashes; passing null turns the
     * check off.
     */
    public static RenameDialog newInstance(NetDiskDentry dentry, ArrayList<String> names, boolean isDir) {
        RenameDialog dialog = new RenameDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DENTRY, dentry);
        args.putStringArrayList(KEY_NAMES, names);
        args.putBoolean(KEY_IS_DIR, isDir);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NetDiskDentry dentry = getArguments().getParcelable(KEY_DENTRY);
        final ArrayList<String> names = getArguments().getStringArrayList(KEY_NAMES);
        final EditText input = new EditText(getActivity());
        input.setId(R.id.et_rename);
        // The field starts with the current name, so the user edits it instead of retyping it.
        input.setText(dentry.getName());
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getBoolean(KEY_IS_DIR) ? R.string.netdisk_rename_folder
                        : R.string.netdisk_rename_file)
                .setView(input)
                .setNegativeButton(R.string.netdisk_cancel, null)
                .setPositiveButton(R.string.netdisk_confirm, (dialog, which) -> {
                    String newName = input.getText().toString().trim();
                    // An empty or blank name closes the dialog and does nothing.
                    if (TextUtils.isEmpty(newName)) {
                        return;
                    }
                    // Keeping the unchanged name is allowed even if it is in names, so "a.txt" to
                    // "a.txt" goes through. "b.txt" when names holds "b.txt" shows
                    // netdisk_name_exists and closes without renaming.
                    if (!newName.equals(dentry.getName()) && names != null && names.contains(newName)) {
                        NDToastManager.showToast(getActivity(), R.string.netdisk_name_exists, Toast.LENGTH_SHORT);
                        return;
                    }
                    ((CallBack) getActivity()).setNewName(dentry, newName, dentry.getName());
                }).create();
    }
}
