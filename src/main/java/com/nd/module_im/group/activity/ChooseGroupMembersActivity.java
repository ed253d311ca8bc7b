/*
 * Lets the user check members of one group in a multi-choice list and returns the newly checked
 * uris. onCreate reads gid, forced uris and limit from the page uri, builds the view in code, then
 * loads members off the main thread. showMembers fills mUris and the list in the same order, so a
 * list position indexes mUris. The click listener and the Done button both go through getChosen,
 * which skips forced uris, so the limit counts only members the user added.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The group member picker (cmp://com.nd.social.im/choose_group_members?gid=...&title=...&limit=...
 * &reachLimitTip=...&forceCheckUris=a,b): the group's members (nick, else uri), those of
 * forceCheckUris checked and fixed. It returns the newly checked members' uris as the string list
 * extra "select_group_members"; more than limit are not let in.
 */
public class ChooseGroupMembersActivity extends Activity {
    /**
     * Member uris in list order: row i of the list is mUris.get(i).
     */
    private final List<String> mUris = new ArrayList<>();
    /**
     * Uris from forceCheckUris; they stay checked and are never returned or counted toward the
     * limit.
     */
    private final List<String> mForced = new ArrayList<>();
    private ListView mList;

    public ChooseGroupMembersActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri page = getIntent().getData();
        // gid must be present and numeric, or Long.parseLong throws before any view is built.
        final long gid = Long.parseLong(page.getQueryParameter("gid"));
        String forced = page.getQueryParameter("forceCheckUris");
        if (!TextUtils.isEmpty(forced)) {
            mForced.addAll(Arrays.asList(forced.split(",")));
        }
        String limit = page.getQueryParameter("limit");
        // A missing limit means no practical cap; a non-numeric limit makes parseInt throw.
        final int max = TextUtils.isEmpty(limit) ? Integer.MAX_VALUE : Integer.parseInt(limit);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(page.getQueryParameter("title"));
        root.addView(title);
        mList = new ListView(this);
        mList.setId(android.R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the list has already toggled the item when this runs. A
                // forced item that was just unchecked is therefore checked again, and an item that
                // pushes the count past max is unchecked again. E.g. with limit 3 and three
                // members chosen, checking a fourth gives 4 > 3, so it is reverted with the
                // reachLimitTip toast; unchecking never trips the test.
                if (mForced.contains(mUris.get(position))) {
                    mList.setItemChecked(position, true);
                } else if (getChosen().size() > max) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(ChooseGroupMembersActivity.this, page.getQueryParameter("reachLimitTip"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.im_choose_group_members_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns getChosen as it stands at this moment; with nothing chosen, an empty
                // list is still sent with RESULT_OK.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_group_members", getChosen()));
                finish();
            }
        });
        root.addView(done);
        setContentView(root);

        Observable.fromCallable(new Callable<Collection<GroupMember>>() {
            @Override
            public Collection<GroupMember> call() {
                // The members are updated first, then read from the local database; a group not
                // stored locally gives an empty list.
                MyGroupsProxy.getInstance().updateGroupMember(gid, false, true, false);
                Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
                return group == null ? Collections.<GroupMember>emptyList() : group.getMembersAllFromDb();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Collection<GroupMember>>() {
                    @Override
                    public void call(Collection<GroupMember> members) {
                        showMembers(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error the page still shows, with an empty list, so nothing can be
                        // chosen.
                        showMembers(Collections.<GroupMember>emptyList());
                    }
                });
    }

    private void showMembers(Collection<GroupMember> members) {
        List<String> names = new ArrayList<>();
        for (GroupMember member : members) {
            // Appends, so this must run once per page; a second call would leave mUris out of step
            // with the adapter.
            mUris.add(member.getUri());
            // Shows the member's note, falling back to the uri when the note is empty or null.
            names.add(TextUtils.isEmpty(member.getNote()) ? member.getUri() : member.getNote());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mUris.size(); i++) {
            // Forced uris are pre-checked; forced uris that are not group members have no row and
            // are ignored.
            mList.setItemChecked(i, mForced.contains(mUris.get(i)));
        }
    }

    /** The checked members' uris, but those checked from the start. */
    private ArrayList<String> getChosen() {
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < mUris.size(); i++) {
            if (mList.isItemChecked(i) && !mForced.contains(mUris.get(i))) {
                chosen.add(mUris.get(i));
            }
        }
        return chosen;
    }
}
