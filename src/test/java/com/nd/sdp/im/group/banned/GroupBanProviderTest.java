/*
 * Asks the group_ban KV data provider whether uploads are allowed, after group 5004 is banned in
 * WhiteList mode with no listed users and a duration of -1. Each query is a JSON string with a
 * gid, and each answer is JSON holding isAllowUpload and, when refused, unallowTip. Group 5005 has
 * no ban set and allows uploads.
 */
package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;

import com.nd.android.coresdk.message.ImSession;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The component created at start offers "may I upload to this group" to other components. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanProviderTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void uploadIsRefusedInAGroupWhereIAmMuted() throws Exception {
        ImSession.start();
        // A WhiteList with an empty user list leaves the current user muted in 5004, as the
        // assertions below expect.
        GroupBannedManager.getInstance().setGroupBanned(BannedType.WhiteList, 5004L, Collections.<String>emptyList(), -1);
        // The provider is looked up by name from AppFactory, so it must already have been
        // registered by the time ImSession.start returns.
        KvDataProviderBase provider = AppFactory.instance().getKvDataProvider("com.nd.social.im.group_ban");

        JSONObject muted = new JSONObject(provider.getString("{\"gid\":5004}"));
        assertEquals(false, muted.getBoolean("isAllowUpload"));
        assertEquals("You are muted in this group; try again when the mute ends.", muted.getString("unallowTip"));
        assertEquals(true, new JSONObject(provider.getString("{\"gid\":5005}")).getBoolean("isAllowUpload"));
    }
}
