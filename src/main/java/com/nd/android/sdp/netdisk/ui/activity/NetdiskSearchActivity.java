/*
 * Builds a search box over a plain list in code. Each editor action sends the trimmed text to
 * NetdiskApi.search on an io thread, and the main-thread callback replaces both results and the
 * adapter's names. results and the adapter share positions, which the item click uses to find the
 * tapped entry.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.sdp.netdisk.sdk.http.NetdiskApi;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.app.factory.yhxy.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按名字搜索网盘;点结果以单个文件模式打开,返回时结果为 RESULT_OK(该项可能已被修改)。
 */
public class NetdiskSearchActivity extends Activity {
    private final List<NetDiskDentry> results = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NetdiskSearchActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText keyword = new EditText(this);
        keyword.setHint(R.string.netdisk_search);
        keyword.setSingleLine();
        keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ListView listView = new ListView(this);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // actionId is not checked, so any editor action, not only the search key, runs a query;
        // returning true consumes the action.
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            final String text = keyword.getText().toString().trim();
            // A failed search shows a toast and leaves the previous results on screen.
            Observable.fromCallable(() -> NetdiskApi.search(text)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(found -> {
                        results.clear();
                        results.addAll(found);
                        adapter.clear();
                        for (NetDiskDentry dentry : found) {
                            adapter.add(dentry.getName());
                        }
                    }, e -> ToastUtils.toastException(this, e));
            return true;
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The result is set before the single-file screen opens, and this screen stays open,
            // so when it later finishes the caller still receives RESULT_OK.
            setResult(RESULT_OK);
            FileListActivity.launchWithFileDentry(this, results.get(position));
        });
        layout.addView(keyword);
        layout.addView(listView);
        setContentView(layout);
    }
}
