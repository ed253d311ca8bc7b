/*
 * Delivers three non-chat messages after one normal text and checks that each reaches its handler
 * rather than becoming the conversation's latest message. An ntf/json notice whose cmd is
 * GROUP_RENAMED reaches the processor registered for that cmd. An event/json message reaches the
 * AppFactory event registered under its event_name. A ctl/json UPDATE_MSG_FLAG control updates the
 * flag of the message with the given time and conversation. The handled list and the flag-updated
 * stream record what happened.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.proxylayer.msgProxy.SysMsgProcessorProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** System, control and event messages reach their processors instead of the conversation. */
@RunWith(RobolectricTestRunner.class)
public class SpecialMessageTest {

    @After
    public void tearDown() {
        ImSession.stop();
    }

    @Test
    public void systemControlAndEventMessagesReachTheirProcessors() throws Exception {
        ImSession.start();
        String conversationId = ImSession.peerConversationId();
        List<String> handled = new ArrayList<>();
        // This processor keeps the content it is given and records it when asked to process it;
        // needStore returns false.
        SysMsgProcessorProxy.registerProxy("GROUP_RENAMED", new ISysMsgProcessProxy() {
            private String mContent;

            public void setContent(String content) {
                mContent = content;
            }

            public void procBusiness() {
                handled.add(mContent);
            }

            public boolean needStore() {
                return false;
            }
        });
        // The event handler records the event_param value it receives; the assertion below expects
        // that value to be the whole event body.
        AppFactory.instance().registerEvent("board_changed", (context, param) -> {
            handled.add((String) param.get("event_param"));
            return new MapScriptable();
        });
        List<IMessage> flagged = new ArrayList<>();
        MessageDispatcher.instance.getMsgFlagUpdated().subscribe(flagged::add);
        // The normal text delivered first is both the control's target and the message that must
        // stay the latest.
        IMMessage target = ImSession.receiveFromPeer(conversationId, "flag me");

        deliver(conversationId, "ntf/json", "{\"cmd\":\"GROUP_RENAMED\",\"name\":\"x\"}");
        deliver(conversationId, "event/json", "{\"event_name\":\"board_changed\"}");
        // The control names its target by time and conversation id; the flag goes from 0 to 8, and
        // 8 is what the row must show afterwards.
        deliver(conversationId, "ctl/json", "{\"cmd\":\"UPDATE_MSG_FLAG\",\"msg_time\":" + target.getTime()
                + ",\"conv_id\":\"" + conversationId + "\",\"input_msg_flag\":0,\"updated_msg_flag\":8}");

        // Two handled entries (the notice and the event) and one flag update mean all three
        // special messages were processed.
        ImSession.await(() -> handled.size() == 2 && flagged.size() == 1);
        assertEquals("x", new JSONObject(handled.get(0)).getString("name"));
        assertEquals("{\"event_name\":\"board_changed\"}", handled.get(1));
        assertEquals(8, MessageDbOperator.getMessageByMsgId(conversationId, target.getMsgId()).getFlag());
        // None of the three special messages has become the latest message; the target text still
        // is.
        assertTrue(MessageDbOperator.getLatestMessage(conversationId).getMsgId() == target.getMsgId());
    }

    private static void deliver(String conversationId, String type, String body) {
        // Builds raw content as a Content-Type header, an empty line and the body, and delivers it
        // online from PEER to ME.
        com.nd.sdp.im.imcore.services.IMServer.get().deliver(ImSession.ME, ImSession.PEER, conversationId, 0,
                "Content-Type:" + type + "\r\n\r\n" + body, com.nd.sdp.im.imcore.services.IMServer.Delivery.ONLINE);
    }
}
