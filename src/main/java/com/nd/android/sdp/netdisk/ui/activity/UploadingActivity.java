/*
 * Shows the names of uploads in progress as a plain list, read from
 * FileListPresenter.getUploading() once in onCreate. The list is a snapshot and does not change
 * while the screen is open.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.sdp.netdisk.ui.presenter.FileListPresenter;

/**
 * 上传列表:正在上传的文件。
 */
public class UploadingActivity extends Activity {

    public static void start(View anchor, Activity activity) {
        activity.startActivity(new Intent(activity, UploadingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                FileListPresenter.getUploading()));
        setContentView(listView);
    }
}
