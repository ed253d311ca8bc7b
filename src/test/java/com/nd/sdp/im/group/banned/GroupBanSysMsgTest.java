package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.group.banned.ui.helper.GroupBanTimeHelper;
import com.nd.sdp.im.group.banned.ui.sys_msg.NtfGroupBanPolicyAddMbViewSupplier;
import com.nd.sdp.im.group.banned.ui.sys_msg.NtfGroupBanPolicyChangeStopViewSupplier;
import com.nd.sdp.im.group.banned.ui.sys_msg.NtfGroupBanPolicyRemoveMbViewSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/** B6/B8: the timeline texts of the mute notifications, with "You" for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanSysMsgTest {

    @Before
    public void signIn() {
        UCProxy.setCurrentUser("1001");
    }

    @After
    public void signOut() {
        UCProxy.setCurrentUser(null);
    }

    private static Pair<Boolean, CharSequence> text(ISysMsgViewSupplierExt supplier, String json) {
        supplier.initParam(RuntimeEnvironment.getApplication(), new SystemMessageImpl(json));
        return supplier.getContentObservable().toBlocking().first();
    }

    @Test
    public void muteAndUnmuteNotificationsNameOperatorAndMembers() {
        assertEquals("1002 muted You for 10 minutes", text(new NtfGroupBanPolicyAddMbViewSupplier(),
                "{\"gid\":\"5006\",\"value\":{\"operator\":\"1002\",\"type\":\"blacklist\",\"uris\":[\"1001\"],"
                        + "\"duration\":600000}}").second.toString());
        assertEquals("You no longer lets 1003,1004 speak", text(new NtfGroupBanPolicyRemoveMbViewSupplier(),
                "{\"gid\":\"5006\",\"value\":{\"operator\":\"1001\",\"type\":\"whitelist\",\"uris\":[\"1003\",\"1004\"]}}")
                .second.toString());
    }

    @Test
    public void aNotificationWithoutOperatorShowsNothing() {
        Pair<Boolean, CharSequence> empty = text(new NtfGroupBanPolicyChangeStopViewSupplier(), "{\"gid\":\"5006\",\"value\":{}}");
        assertEquals(true, empty.first);
        assertEquals("", empty.second.toString());
    }

    @Test
    public void restTimeShowsOnlyTheLargestUnitAfterTakingOffOneSecond() {
        assertEquals("59 minutes", GroupBanTimeHelper.getRestBanTimeString(RuntimeEnvironment.getApplication(), 3600000L));
    }
}
