package com.nd.sdp.im.group.banned.ui.setting_item;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.coresdk.message.ImSession;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.activity.GroupBannedSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/** B2/B1: the owner sees the "Mute" row, opens the mute settings and unmutes a muted member. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanSettingScreenTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void ownerOpensMuteSettingsAndUnmutesAMember() throws Exception {
        ImSession.start();
        Group group = MyGroups.INSTANCE.createGroup("Team", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-ban");
        final long gid = group.getGid();
        GroupBannedManager.getInstance().setGroupBanned(BannedType.BlackList, gid,
                Collections.singletonList(ImSession.PEER), -1);

        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        final View row = new GroupSettingItem_Banned(settings, gid).getView();
        ImSession.await(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();

        final GroupBannedSettingActivity screen = Robolectric.buildActivity(GroupBannedSettingActivity.class, opened)
                .setup().get();
        final RecyclerView banned = (RecyclerView) screen.findViewById(R.id.rv_banned_users);
        ImSession.await(() -> banned.getAdapter().getItemCount() == 1 && banned.getChildCount() == 1);
        banned.getChildAt(0).findViewById(R.id.btn_unbanned).performClick();

        ImSession.await(() -> banned.getAdapter().getItemCount() == 0);
        assertEquals(0, GroupBannedManager.getInstance().getGroupBannedInfo(gid).getGroupMemberBannedInfos().size());
    }
}
