/*
 * Lets the user pick a destination folder for a move. The caller's folder stack is copied into an
 * ArrayList extra together with the entries being moved, and onCreate builds a button and a list
 * in code. load() fetches the children of the last path entry on an io thread and shows only
 * folders that are not being moved. Tapping a folder appends it to path and reloads, back removes
 * the last entry, and the button returns the whole path as select_path.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.sdp.netdisk.sdk.http.NetdiskApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.app.factory.yhxy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择移动的目标文件夹:从给定路径的末端开始浏览文件夹(不列出正在移动的项),
 * "移到此处"返回路径 select_path,其最后一项为目标。
 */
public class DirectoryListActivity extends Activity {
    private static final String KEY_PATH = "path";
    private static final String KEY_MOVING = "moving";

    /**
     * Kept parallel to the adapter's rows: list position i is folders.get(i), so both are cleared
     * and refilled in the same callback.
     */
    private final List<NetDiskDentry> folders = new ArrayList<>();
    private ArrayList<NetDiskDentry> path;
    private ArrayList<NetDiskDentry> moving;
    private ArrayAdapter<String> adapter;

    /**
     * Wraps a single entry in a one-element list so single and batch moves share one launch path.
     */
    public static void startForMove(Activity activity, int requestCode, Stack path, NetDiskDentry dentry) {
        ArrayList<NetDiskDentry> moving = new ArrayList<>();
        moving.add(dentry);
        startForBatchMove(activity, requestCode, path, moving);
    }

    public static void startForBatchMove(Activity activity, int requestCode, Stack path,
                                         ArrayList<NetDiskDentry> dentries) {
        // The raw Stack is copied from bottom to top, so the current folder ends up as the last
        // element of path.
        activity.startActivityForResult(new Intent(activity, DirectoryListActivity.class)
                .putParcelableArrayListExtra(KEY_PATH, new ArrayList<NetDiskDentry>(path))
                .putParcelableArrayListExtra(KEY_MOVING, dentries), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getParcelableArrayListExtra(KEY_PATH);
        moving = getIntent().getParcelableArrayListExtra(KEY_MOVING);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button moveHere = new Button(this);
        moveHere.setText(R.string.netdisk_move_here);
        moveHere.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("select_path", path));
            finish();
        });
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            path.add(folders.get(position));
            load();
        });
        layout.addView(moveHere);
        layout.addView(listView);
        setContentView(layout);
        load();
    }

    private void load() {
        // An empty path means the root, which is listed with parent id 0.
        final long parentId = path.isEmpty() ? 0 : path.get(path.size() - 1).getId();
        Observable.fromCallable(() -> NetdiskApi.list(parentId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    folders.clear();
                    adapter.clear();
                    for (NetDiskDentry dentry : list) {
                        // contains relies on NetDiskDentry.equals comparing ids, because the
                        // moving entries are parceled copies, not the objects in this listing.
                        // Hiding them stops the user from choosing a folder being moved, or
                        // anything inside it, as the target.
                        if (dentry.getIsDir() == 1 && !moving.contains(dentry)) {
                            folders.add(dentry);
                            adapter.add(dentry.getName());
                        }
                    }
                }, e -> ToastUtils.toastException(this, e));
    }

    @Override
    public void onBackPressed() {
        // Removes one level while more than one entry remains. With one entry or none left, back
        // closes the screen without a result, so a path that starts at one folder never climbs
        // above it.
        if (path.size() > 1) {
            path.remove(path.size() - 1);
            load();
        } else {
            super.onBackPressed();
        }
    }
}
