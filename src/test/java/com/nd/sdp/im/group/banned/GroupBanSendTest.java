package com.nd.sdp.im.group.banned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.group.banned.sdk.BannedType;
import com.nd.sdp.im.group.banned.sdk.GroupBannedManager;
import com.nd.sdp.im.imcore.IMCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** B4/B7: the IM core's send path asks the group-mute interceptor, which asks the group-ban service. */
@RunWith(RobolectricTestRunner.class)
public class GroupBanSendTest {
    private final GroupBannedManager mManager = GroupBannedManager.getInstance();

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void mutedMemberCannotSendToTheGroup() throws Exception {
        ImSession.start();
        mManager.setGroupBanned(BannedType.BlackList, 5001L, Collections.singletonList(ImSession.ME), 600000L);
        // The IM SDK's group conversation class is not in this build: a conversation of entity
        // group type 1 (group) with a known id stands in for it.
        IMConversationImpl group = new IMConversationImpl(new ConversationBean("g5001", "5001", 1)) {
            public boolean deleteMessage(IMessage message) {
                return commonProcessOnDeleteMessage(message);
            }

            public boolean deleteAllMessages() {
                return commonProcessOnDeleteAllMessages();
            }
        };
        IMMessage message = (IMMessage) CoreSdkImpl.getMessageService().getMessageFactory().text("hi").build();
        group.sendMessage(message);

        ImSession.await(() -> message.getExtValue("group_banned_forbid_tip") != null);
        assertEquals(1, message.getStatus());
    }

    @Test
    public void unmuteIsSeenOnlyAfterTheCacheIsDroppedByADisconnect() throws Exception {
        ImSession.start();
        Context context = IMSDKGlobalVariable.getContext();
        mManager.setGroupBanned(BannedType.BlackList, 5002L, Collections.singletonList(ImSession.ME), -1);
        assertEquals(-1, mManager.getSelfBanned(context, 5002L).getBanRestTime());

        mManager.setUnGroupBanned(BannedType.BlackList, 5002L, Collections.singletonList(ImSession.ME));
        assertNotNull(mManager.getSelfBanned(context, 5002L));

        IMCore.instance.getConnectService().stopIM();
        ImSession.await(() -> mManager.getSelfBanned(context, 5002L) == null);
    }
}
