/*
 * Opens a customer-service chat through the init page and checks that it starts with the AI,
 * showing a hint that links to a person. When that link is clicked, the chat switches to human
 * service. The test saves local group 9101, whose convid equals the service's conversation id, and
 * PUTs a service with both AI and human service enabled. Input tools tagged "photo", "file" and
 * "net_disk" show which mode the chat is in. The server's cur_service_type records the switch.
 */
package com.nd.sdp.im.customerservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.customerservice.component.compage.CompPage_Base;
import com.nd.sdp.im.stub.server.StubServer;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;

/** The service's chat opens from the init page and offers a switch from the AI to a person. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatFragmentTest {

    /**
     * Polls every 10 ms for at most 10 seconds, idling the main looper between checks so async
     * callbacks run before the condition is read again.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void initOpensTheServiceChatWhereTheAiHandsOverToAPerson() throws Exception {
        StubServer.start();
        UCProxy.setCurrentUser("3001");
        String base = ConfigProxy.getService("com.nd.sdp.component.imcustomservice", "IM_CUSTOMER_SERVICE_URL", null);
        String appKey = "app-" + System.nanoTime();
        final String conversationId = "conv-" + appKey;
        Group group = new Group();
        group.gid = 9101;
        group.convid = conversationId;
        // The group's convid must match the service's conversation_id below, so the chat opened
        // from the init page resolves to this group.
        IMDbUtils.createDefaultIM().saveOrUpdate(group);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("group_id", 9101);
        service.put("conversation_id", conversationId);
        service.put("online", true);
        service.put("ai_enabled", true);
        service.put("human_service_exist", true);
        service.put("human_enabled", true);
        HttpDaoProxyFactory.createProxy().put(base + "/apps/" + appKey, service, null, Void.class);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().getIApfPage().goPage(home, CompPage_Base.IM_CMP_BASE + "init?app_key=" + appKey);
        // The init page starts ChatActivity from home asynchronously, after it has fetched the
        // service.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        FragmentActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // The chat fragment is taken as the first fragment the activity holds.
        final CustomerServiceChatFragment fragment =
                (CustomerServiceChatFragment) activity.getSupportFragmentManager().getFragments().get(0);

        final View hint = activity.findViewById(R.id.ll_customer_service_hint);
        // In AI mode the hint is visible and the photo tool is offered, but the file tool is not.
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertNotNull(fragment.getView().findViewWithTag("photo"));
        assertNull(fragment.getView().findViewWithTag("file"));

        // Clicking the link asks for a person. The hint hides once the switch is done, and then
        // the file and net disk tools appear.
        activity.findViewById(R.id.tv_customer_service_link).performClick();
        await(() -> hint.getVisibility() == View.GONE);
        assertNotNull(fragment.getView().findViewWithTag("file"));
        assertNotNull(fragment.getView().findViewWithTag("net_disk"));
        // cur_service_type 1 on the server's conversation record marks the switch to human
        // service.
        assertEquals(1, HttpDaoProxyFactory.createProxy().get(base + "/conversations/" + conversationId, null,
                JsonNode.class).path("cur_service_type").asInt());
    }
}
