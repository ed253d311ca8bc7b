package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.coresdk.message.ImSession;
import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** B3: a group chat screen's plug-ins (service loader) lock the input while the group is muted. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanChatInputTest {
    private boolean mInputShown = true;

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void inputIsReplacedByATipWhileTheWholeGroupIsMuted() throws Exception {
        ImSession.start();
        GroupBannedManager.getInstance().setGroupBanned(BannedType.WhiteList, 5007L, Collections.<String>emptyList(), -1);
        final Activity chat = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("contactId", "5007")).setup().get();
        final LinearLayout bottom = new LinearLayout(chat);
        IChatContext chatContext = new IChatContext() {
            public Context getContext() {
                return chat;
            }

            public void showChatBottomView(boolean show) {
                mInputShown = show;
            }

            public LinearLayout getBottomContent() {
                return bottom;
            }
        };
        for (IGroupChatFragmentLifeCycle<IChatContext> plugin : AnnotationServiceLoader.load(IGroupChatFragmentLifeCycle.class)) {
            plugin.onCreate(chatContext);
        }

        ImSession.await(() -> !mInputShown);
        assertEquals("The whole group is muted", ((TextView) bottom.findViewById(R.id.tv_tip)).getText().toString());
    }
}
