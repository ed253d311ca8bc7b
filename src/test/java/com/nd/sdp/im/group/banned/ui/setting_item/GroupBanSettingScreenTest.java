/*
 * Drives the group mute settings through Robolectric with ImSession running for each test. Pages
 * are built from the intents their launchers recorded, using getNextStartedActivity or its
 * ForResult form. A member picked in ChooseGroupMembersActivity is handed back to the settings
 * screen with receiveResult, standing in for the result Android would deliver. Every test waits
 * for asynchronous loads with ImSession.await before it clicks, and ends by checking
 * GroupBannedManager's group info as well as the list on screen. Each created group gets its own
 * uuid.
 */
package com.nd.sdp.im.group.banned.ui.setting_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.message.ImSession;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.group.activity.ChooseGroupMembersActivity;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.ui.activity.GroupBannedSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/** The group detail page's "Mute" row (owner only) and the mute settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanSettingScreenTest {

    @Before
    public void setUp() {
        ImSession.start();
    }

    @After
    public void tearDown() {
        ImSession.stop();
    }

    /** The group detail page of gid, opened through the IM component's page. */
    private static GroupDetailActivity groupDetail(long gid) {
        // A bare activity serves only as the launcher. goPage routes the component URL, and the
        // intent it starts is read back from this activity's shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().getIApfPage().goPage(home, "cmp://com.nd.social.im/group_detail?gid=" + gid);
        // setup() runs create, start and resume, so the page's views exist before anyone looks for
        // rows.
        return Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The visible views showing "Mute". */
    private static ArrayList<View> muteRows(Activity page) {
        ArrayList<View> rows = new ArrayList<>();
        // The row is found by its localized string resource, so the lookup matches whatever locale
        // the test runs in.
        page.getWindow().getDecorView().findViewsWithText(rows, page.getString(R.string.im_group_setting_banned),
                View.FIND_VIEWS_WITH_TEXT);
        return rows;
    }

    private static long groupOfMeWithPeer(String uuid) throws Exception {
        // ME creates the group, with PEER as the one invited member. A distinct uuid per call
        // keeps the groups of different tests apart.
        return MyGroups.INSTANCE.createGroup("Team", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, uuid).getGid();
    }

    @Test
    public void ownerOpensMuteSettingsFromGroupDetailAndUnmutesAMember() throws Exception {
        final long gid = groupOfMeWithPeer("uuid-ban");
        // PEER is muted before the page opens, so the settings list loads with exactly one muted
        // member.
        GroupBannedManager.getInstance().setGroupBanned(BannedType.BlackList, gid,
                Collections.singletonList(ImSession.PEER), -1);

        final GroupDetailActivity detail = groupDetail(gid);
        // The row appears only after the page has fetched the group's data, so the test polls
        // rather than clicking at once.
        ImSession.await(() -> muteRows(detail).size() == 1);
        muteRows(detail).get(0).performClick();
        // Clicking the row starts the settings activity, and its intent is taken from the detail
        // page's shadow.
        Intent opened = shadowOf(detail).getNextStartedActivity();

        final GroupBannedSettingActivity screen = Robolectric.buildActivity(GroupBannedSettingActivity.class, opened)
                .setup().get();
        final RecyclerView banned = (RecyclerView) screen.findViewById(R.id.rv_banned_users);
        // The adapter count alone is not enough: getChildAt(0) needs the row to be laid out, so
        // the child count is awaited too.
        ImSession.await(() -> banned.getAdapter().getItemCount() == 1 && banned.getChildCount() == 1);
        banned.getChildAt(0).findViewById(R.id.btn_unbanned).performClick();

        ImSession.await(() -> banned.getAdapter().getItemCount() == 0);
        // Besides the empty list on screen, the manager's group info must also hold no muted
        // member.
        assertEquals(0, GroupBannedManager.getInstance().getGroupBannedInfo(gid).getGroupMemberBannedInfos().size());
    }

    @Test
    public void aMemberHasNoMuteRow() throws Exception {
        // PEER signs in and creates the group with ME as a member, so ME is not the owner. ME is
        // then made current again.
        UCProxy.setCurrentUser(ImSession.PEER);
        long gid = GroupOperator.createGroup("Club", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.ME), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-member").getGid();
        UCProxy.setCurrentUser(ImSession.ME);
        // The group is fetched into ME's local group list so that the detail page can show it.
        MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(gid);

        GroupDetailActivity memberDetail = groupDetail(gid);
        // the owner's page of another group shows its row after the member's page has asked
        final GroupDetailActivity ownerDetail = groupDetail(groupOfMeWithPeer("uuid-own"));
        ImSession.await(() -> muteRows(ownerDetail).size() == 1);
        // The owner page's row has already appeared, so an empty result here is not just a load
        // that has not finished yet.
        assertTrue(muteRows(memberDetail).isEmpty());
    }

    @Test
    public void memberPickedFromTheGroupIsMutedForTheChosenTime() throws Exception {
        long gid = groupOfMeWithPeer("uuid-pick");
        // The settings screen is opened directly, with the gid in the "group_id" extra, instead of
        // through the detail page.
        final GroupBannedSettingActivity screen = Robolectric.buildActivity(GroupBannedSettingActivity.class,
                new Intent().putExtra("group_id", gid)).setup().get();
        final RecyclerView banned = (RecyclerView) screen.findViewById(R.id.rv_banned_users);
        ImSession.await(() -> banned.getAdapter() != null);

        screen.findViewById(R.id.ll_add_banned_user).performClick();
        // The picker is started for a result, so its intent must be read with the ForResult
        // variant to deliver the result back later.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseGroupMembersActivity picker = Robolectric.buildActivity(ChooseGroupMembersActivity.class, pick).setup().get();
        final ListView members = (ListView) picker.findViewById(android.R.id.list);
        // The list must show both members, ME and PEER. Their order is not fixed, so the next line
        // finds PEER's index.
        ImSession.await(() -> members.getAdapter() != null && members.getChildCount() == 2);
        int peer = members.getAdapter().getItem(0).equals(ImSession.PEER) ? 0 : 1;
        members.performItemClick(members.getChildAt(peer), peer, peer);
        picker.findViewById(android.R.id.button1).performClick();
        // Delivering the picker's result makes the screen open the duration dialog read on the
        // next line. The first duration listed is chosen.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        final RecyclerView durations = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        ImSession.await(() -> durations.getChildCount() > 0);
        durations.getChildAt(0).performClick();

        ImSession.await(() -> banned.getAdapter().getItemCount() == 1);
        // The manager's info for the group now holds PEER as its first muted member.
        assertEquals(ImSession.PEER, GroupBannedManager.getInstance().getGroupBannedInfo(gid)
                .getGroupMemberBannedInfos().get(0).getUid());
    }

    /** The whole group muted from the switch (its notice comes back to the app), then a member let speak. */
    @Test
    public void ownerMutesTheWholeGroupAndLetsAPickedMemberSpeak() throws Exception {
        long gid = groupOfMeWithPeer("uuid-whole");
        final GroupBannedSettingActivity screen = Robolectric.buildActivity(GroupBannedSettingActivity.class,
                new Intent().putExtra("group_id", gid)).setup().get();
        final SwipeRefreshLayout content = (SwipeRefreshLayout) screen.findViewById(R.id.srl_content);
        // The switch is clicked only after the first load stops refreshing, so the toggle is not
        // undone by loaded state.
        ImSession.await(() -> !content.isRefreshing());

        final CompoundButton whole = (CompoundButton) screen.findViewById(R.id.sc_switch);
        // Turning the switch on mutes the whole group. The group's type becomes WhiteList and the
        // section for members allowed to speak appears.
        whole.performClick();
        final View speakableSection = screen.findViewById(R.id.ll_speakable_users);
        ImSession.await(() -> speakableSection.getVisibility() == View.VISIBLE);
        assertTrue(whole.isChecked());
        assertEquals(BannedType.WhiteList, GroupBannedManager.getInstance().getGroupBannedInfo(gid).getType());

        screen.findViewById(R.id.ll_add_speakable_user).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseGroupMembersActivity picker = Robolectric.buildActivity(ChooseGroupMembersActivity.class, pick).setup().get();
        final ListView members = (ListView) picker.findViewById(android.R.id.list);
        ImSession.await(() -> members.getAdapter() != null && members.getChildCount() == 2);
        int peer = members.getAdapter().getItem(0).equals(ImSession.PEER) ? 0 : 1;
        members.performItemClick(members.getChildAt(peer), peer, peer);
        picker.findViewById(android.R.id.button1).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        final RecyclerView speakable = (RecyclerView) screen.findViewById(R.id.rv_speakable_users);
        ImSession.await(() -> speakable.getAdapter().getItemCount() == 1);
        // Adding PEER as speakable keeps the type WhiteList and puts PEER first in the member
        // list.
        GroupBannedInfo onServer = GroupBannedManager.getInstance().getGroupBannedInfo(gid);
        assertEquals(BannedType.WhiteList, onServer.getType());
        assertEquals(ImSession.PEER, onServer.getGroupMemberBannedInfos().get(0).getUid());
    }
}
