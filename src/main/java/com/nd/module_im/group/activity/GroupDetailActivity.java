/*
 * Builds the group detail page in code. It reads gid from the page uri and shows the locally
 * stored group's name, or the gid itself if the group is not stored. It then adds one row per
 * IGroupSettingItemCreator the service loader finds. Each created item is kept so that onDestroy
 * can call destroy on every one.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItemCreator;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * The group detail page (cmp://com.nd.social.im/group_detail?gid=...): the group's name and the
 * setting rows that plug-ins add (IGroupSettingItemCreator), each of which decides whether it shows.
 */
public class GroupDetailActivity extends Activity {
    private final List<IGroupSettingItem> mItems = new ArrayList<>();

    public GroupDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gid must be present and numeric, or parseLong throws.
        long gid = Long.parseLong(getIntent().getData().getQueryParameter("gid"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        TextView name = new TextView(this);
        name.setText(group == null ? String.valueOf(gid) : group.gname);
        root.addView(name);
        for (IGroupSettingItemCreator creator : ServiceLoaderUtils.getFromServiceLoader(IGroupSettingItemCreator.class)) {
            IGroupSettingItem item = creator.create(this, gid);
            // Each item is created for this activity and gid, initialised with a one-entry map
            // whose "gid" value is the boxed long, then added below the previous rows in loader
            // order.
            item.initItem(Collections.<String, Object>singletonMap("gid", gid));
            root.addView(item.getView());
            mItems.add(item);
        }
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rows are destroyed after super.onDestroy, in the order they were added.
        for (IGroupSettingItem item : mItems) {
            item.destroy();
        }
    }
}
