/*
 * Lists every image path in the media store as a multiple-choice list. A long press on any row
 * ends the selection and returns three things: the checked paths, need_original set to true, and
 * the netdisk target folder that came in as result_dentry.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 选择要上传的图片(媒体库中的图片,多选,长按确认),返回 paths、need_original 与上传目标目录 result_dentry。
 */
public class UploadMediaSelectActivity extends Activity {

    public static void startForResult(Activity activity, int requestCode, Stack stack) {
        Intent intent = new Intent(activity, UploadMediaSelectActivity.class);
        if (!stack.isEmpty()) {
            intent.putExtra("result_dentry", (NetDiskDentry) stack.peek());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = new ArrayList<>();
        // The query runs on the main thread during onCreate. A null cursor gives an empty list,
        // and try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        }
        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        // The long-pressed row is not toggled by the press itself; only rows already checked are
        // returned, so a long press with nothing checked returns an empty paths list.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                if (listView.isItemChecked(i)) {
                    paths.add(images.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths)
                    .putExtra("need_original", true)
                    .putExtra("result_dentry", (NetDiskDentry) getIntent().getParcelableExtra("result_dentry")));
            finish();
            return true;
        });
        setContentView(listView);
    }
}
