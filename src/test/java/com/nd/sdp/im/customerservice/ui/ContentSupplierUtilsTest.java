package com.nd.sdp.im.customerservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v4.util.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The texts of customer-service group placeholder messages. */
@RunWith(RobolectricTestRunner.class)
public class ContentSupplierUtilsTest {

    @Test
    public void memberAddedListsTheMembersAndMarksAPartialList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject message = new JSONObject("{\"info\":{\"gid\":\"7001\"},\"members\":[1001,\"1002\"],\"has_more\":1}");
        Pair<Boolean, CharSequence> text = ContentSupplierUtils.getContentObservable_groupMemberAdd(context, message)
                .toBlocking().first();
        assertEquals("1001,1002... joined the conversation", text.second.toString());
        // the names are not in the contacts cache: the text shows the ids and asks for a later refresh
        assertFalse(text.first);

        assertNull(ContentSupplierUtils.getContentObservable_groupMemberRemoved(context, new JSONObject("{\"members\":[1]}")));
    }
}
