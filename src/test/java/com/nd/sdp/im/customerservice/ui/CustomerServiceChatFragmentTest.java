package com.nd.sdp.im.customerservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;

/** K4: the customer-service chat offers a switch from the AI to a person and changes its menu. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatFragmentTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void switchesFromTheAiToAPerson() throws Exception {
        StubServer.start();
        UCProxy.setCurrentUser("3001");
        String base = ConfigProxy.getService("com.nd.sdp.component.imcustomservice", "IM_CUSTOMER_SERVICE_URL", null);
        String appKey = "app-" + System.nanoTime();
        final String conversationId = "conv-" + appKey;
        Group group = new Group();
        group.gid = 9101;
        group.convid = conversationId;
        IMDbUtils.createDefaultIM().saveOrUpdate(group);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("group_id", 9101);
        service.put("conversation_id", conversationId);
        service.put("online", true);
        service.put("ai_enabled", true);
        service.put("human_service_exist", true);
        service.put("human_enabled", true);
        HttpDaoProxyFactory.createProxy().put(base + "/apps/" + appKey, service, null, Void.class);
        HttpDaoProxyFactory.createProxy().post(base + "/apps/" + appKey + "/conversations",
                Collections.singletonMap("biz_id", 0), null, Void.class);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CustomerServiceChatFragment fragment = new CustomerServiceChatFragment();
        Bundle args = new Bundle();
        args.putString("contactId", "9101");
        args.putString(CustomerServiceChatFragment.ORIGIN, CustomerServiceChatFragment.ORIGIN_DEFAULT);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final View hint = activity.findViewById(R.id.ll_customer_service_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertNotNull(fragment.getView().findViewWithTag("photo"));
        assertNull(fragment.getView().findViewWithTag("file"));

        activity.findViewById(R.id.tv_customer_service_link).performClick();
        await(() -> hint.getVisibility() == View.GONE);
        assertNotNull(fragment.getView().findViewWithTag("file"));
        assertNotNull(fragment.getView().findViewWithTag("net_disk"));
        assertEquals(1, HttpDaoProxyFactory.createProxy().get(base + "/conversations/" + conversationId, null,
                JsonNode.class).path("cur_service_type").asInt());
    }
}
