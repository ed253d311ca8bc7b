/*
 * Opens the group chat page for a muted member and checks that the input is replaced by a tip
 * giving the time left. PEER creates the group with ME as its only invited member. ME then becomes
 * the current user, loads the group from the net and is put on the ban list for 600000 ms.
 * ImSession is started in the test and stopped after it.
 */
package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.coresdk.message.ImSession;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/** The group chat page runs its plug-ins, which lock the input of a muted member. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanChatInputTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void mutedMemberSeesTheInputLockedWithTheTimeLeft() throws Exception {
        ImSession.start();
        // PEER creates the group, so ME joins as a plain member rather than the creator.
        UCProxy.setCurrentUser(ImSession.PEER);
        Group group = GroupOperator.createGroup("Club", "", GroupJoinRequestPolicy.ALLOW_ALL,
                Collections.singletonList(ImSession.ME), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-muted");
        UCProxy.setCurrentUser(ImSession.ME);
        MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(group.getGid());
        // 600000 ms is ten minutes, while the tip below expects "9 minutes" of time left.
        GroupBannedManager.getInstance().setGroupBanned(BannedType.BlackList, group.getGid(),
                Collections.singletonList(ImSession.ME), 600000);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().getIApfPage().goPage(home, "cmp://com.nd.social.im/chat?contactId=" + group.getGid()
                + "&conversationId=" + group.getConvid() + "&isGroup=true");
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();

        // The tip view appears only after the page's plug-ins have applied the ban, hence the
        // wait.
        ImSession.await(() -> chat.findViewById(R.id.tv_tip) != null);
        assertEquals(chat.getString(R.string.im_group_you_have_been_banned_unbanned_after, "9 minutes"),
                ((TextView) chat.findViewById(R.id.tv_tip)).getText().toString());
        ChatFragment_Group fragment = (ChatFragment_Group) chat.getSupportFragmentManager().getFragments().get(0);
        // The normal bottom input is hidden while the member is muted.
        assertEquals(View.GONE, fragment.getBottomView().getVisibility());
    }
}
