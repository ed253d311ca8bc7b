/*
 * Checks the timeline text that the mute notification suppliers build from a system message's
 * JSON, and that a mute shows up on an open group chat page. The text helper feeds the JSON to a
 * supplier and blocks for the first pair it emits; the pair's second value is the displayed text.
 * Before each test, any running session is stopped and user 1001 is made current, so any uid equal
 * to 1001 in the JSON is rendered as "You" and other uids as they are. The chat test starts its
 * own session and stops it in finally.
 */
package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.support.v4.util.Pair;
import android.view.View;

import com.nd.android.coresdk.message.ImSession;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.group.banned.ui.helper.GroupBanTimeHelper;
import com.nd.sdp.im.group.banned.ui.sys_msg.NtfGroupBanPolicyAddMbViewSupplier;
import com.nd.sdp.im.group.banned.ui.sys_msg.NtfGroupBanPolicyChangeStopViewSupplier;
import com.nd.sdp.im.group.banned.ui.sys_msg.NtfGroupBanPolicyRemoveMbViewSupplier;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/** The timeline texts of the mute notifications, with "You" for the signed-in user, and their place in the chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanSysMsgTest {

    @Before
    public void signIn() {
        ImSession.stop(); // the user IM started for at the app's start signs out
        // This uid matches the operator or uris in the JSON below, which is what turns it into
        // "You".
        UCProxy.setCurrentUser("1001");
    }

    @After
    public void signOut() {
        // Clearing the current user keeps 1001 from carrying over into other test classes run in
        // the same process.
        UCProxy.setCurrentUser(null);
    }

    private static Pair<Boolean, CharSequence> text(ISysMsgViewSupplierExt supplier, String json) {
        supplier.initParam(RuntimeEnvironment.getApplication(), new SystemMessageImpl(json));
        // toBlocking().first() waits for the first emission, so the test can read the text
        // synchronously. The first element of the pair is a flag and the second is the text.
        return supplier.getContentObservable().toBlocking().first();
    }

    @Test
    public void muteAndUnmuteNotificationsNameOperatorAndMembers() {
        // The 600000 ms duration renders as "10 minutes", and uri 1001, the current user, renders
        // as "You".
        assertEquals("1002 muted You for 10 minutes", text(new NtfGroupBanPolicyAddMbViewSupplier(),
                "{\"gid\":\"5006\",\"value\":{\"operator\":\"1002\",\"type\":\"blacklist\",\"uris\":[\"1001\"],"
                        + "\"duration\":600000}}").second.toString());
        // The operator is 1001, so the text starts with "You". The two whitelisted uris are joined
        // with a comma and no space.
        assertEquals("You no longer lets 1003,1004 speak", text(new NtfGroupBanPolicyRemoveMbViewSupplier(),
                "{\"gid\":\"5006\",\"value\":{\"operator\":\"1001\",\"type\":\"whitelist\",\"uris\":[\"1003\",\"1004\"]}}")
                .second.toString());
    }

    /** The group chat page shows a mute notice that arrives through its command's text supplier. */
    @Test
    public void groupChatShowsAMuteNotice() throws Exception {
        ImSession.start();
        try {
            Group group = MyGroups.INSTANCE.createGroup("Team", "", GroupJoinRequestPolicy.ALLOW_ALL,
                    Collections.singletonList(ImSession.PEER), GroupMsgPolicy.ALL_MEMBERS, null, "uuid-notice");
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // The chat page is opened by routing a component URL with the gid as contactId. The
            // intent the router starts from home is captured and used to build ChatActivity.
            AppFactory.instance().getIApfPage().goPage(home, "cmp://com.nd.social.im/chat?contactId=" + group.getGid());
            final Activity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity())
                    .setup().get();

            // The mute goes to the server, and its notice comes back through the session into the
            // open chat. Here the signed-in user is the operator, so the line reads "You muted …".
            GroupBannedManager.getInstance().setGroupBanned(BannedType.BlackList, group.getGid(),
                    Collections.singletonList(ImSession.PEER), 600000);
            final ArrayList<View> shown = new ArrayList<>();
            // Each poll searches the whole window again. Because the list is reused, only whether
            // it is empty matters.
            ImSession.await(() -> {
                chat.getWindow().getDecorView().findViewsWithText(shown, "You muted 1002 for 10 minutes",
                        View.FIND_VIEWS_WITH_TEXT);
                return !shown.isEmpty();
            });
        } finally {
            ImSession.stop();
        }
    }

    @Test
    public void aNotificationWithoutOperatorShowsNothing() {
        // With an empty value and no operator, the supplier still emits: the flag is true and the
        // text is empty.
        Pair<Boolean, CharSequence> empty = text(new NtfGroupBanPolicyChangeStopViewSupplier(), "{\"gid\":\"5006\",\"value\":{}}");
        assertEquals(true, empty.first);
        assertEquals("", empty.second.toString());
    }

    @Test
    public void restTimeShowsOnlyTheLargestUnitAfterTakingOffOneSecond() {
        // 3600000 ms is one hour. Taking off one second leaves 59 min 59 s, and only the largest
        // unit is shown, giving "59 minutes".
        assertEquals("59 minutes", GroupBanTimeHelper.getRestBanTimeString(RuntimeEnvironment.getApplication(), 3600000L));
    }
}
