/*
 * Browses local storage starting at the external storage root. show() lists a directory's children
 * into files and the adapter; tapping a folder descends into it, and tapping a file finishes with
 * that single path. Back climbs one level until it reaches the root. The netdisk folder to upload
 * into comes in as result_dentry and is returned unchanged with the chosen path.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * 选择要上传的本地文件:点目录进入,点文件返回其路径(paths)和上传目标目录(result_dentry,即网盘当前目录)。
 */
public class UploadFileExplorerActivity extends Activity {
    private File current;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * With an empty stack no result_dentry is passed, so the result_dentry returned later is null.
     */
    public static void startForResult(Activity activity, int requestCode, Stack stack) {
        Intent intent = new Intent(activity, UploadFileExplorerActivity.class);
        if (!stack.isEmpty()) {
            intent.putExtra("result_dentry", (NetDiskDentry) stack.peek());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file.isDirectory()) {
                show(file);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getPath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths)
                        .putExtra("result_dentry", (NetDiskDentry) getIntent().getParcelableExtra("result_dentry")));
                finish();
            }
        });
        setContentView(listView);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        current = dir;
        // listFiles returns null when the directory cannot be read, and that case is shown as an
        // empty list; entries appear in the order listFiles gives.
        File[] children = dir.listFiles();
        files.clear();
        if (children != null) {
            files.addAll(Arrays.asList(children));
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(file.getName());
        }
    }

    @Override
    public void onBackPressed() {
        // Stops at the storage root or at a directory with no parent; from either one, back closes
        // the screen without a result.
        if (!current.equals(Environment.getExternalStorageDirectory()) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
