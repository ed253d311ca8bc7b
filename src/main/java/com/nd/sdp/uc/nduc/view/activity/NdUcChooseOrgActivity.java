/*
 * Screen that loads the organization list off the main thread and shows each org's name in a plain
 * ListView. When the user picks one, it returns that org's id, name, code and join type as an OK
 * result and finishes. The adapter and click handling are installed only after the fetch succeeds.
 * On failure a toast shows the error message and the list stays empty.
 */
package com.nd.sdp.uc.nduc.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.uc.account.bean.Org;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择组织：列出应用的组织，选中的组织（nodeId、nodeName、组织代码、加入类型）作为结果返回
 */
public class NdUcChooseOrgActivity extends Activity {
    private ListView mListView;

    public NdUcChooseOrgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ListView is built in code, with no layout file, and forms the whole content view.
        mListView = new ListView(this);
        setContentView(mListView);
        // The fetch runs on the io scheduler, and results come back on the main thread, where
        // views may be touched.
        RemoteDataHelper.getOrgsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Org>>() {
                    @Override
                    public void call(final List<Org> orgs) {
                        // Names are copied in list order, so adapter position i matches
                        // orgs.get(i) in the click handler.
                        String[] names = new String[orgs.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = orgs.get(i).getOrgName();
                        }
                        mListView.setAdapter(new ArrayAdapter<>(NdUcChooseOrgActivity.this,
                                android.R.layout.simple_list_item_1, names));
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Org org = orgs.get(position);
                                Intent data = new Intent();
                                // These extra keys are the ones callers read back; for example
                                // BundleHelper reads KEY_ORG_CODE and KEY_PERSON_JOIN_TYPE.
                                data.putExtra(Const.KEY_NODE_ID, org.getOrgId());
                                data.putExtra(Const.KEY_NODE_NAME, org.getOrgName());
                                data.putExtra(Const.KEY_ORG_CODE, org.getOrgCode());
                                data.putExtra(Const.KEY_PERSON_JOIN_TYPE, org.getPersonJoinType());
                                // RESULT_OK with these extras, then finish, hands control to the
                                // caller's onActivityResult.
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The screen stays open with an empty list after a failed fetch.
                        Toast.makeText(NdUcChooseOrgActivity.this, throwable.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
