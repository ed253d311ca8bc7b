/*
 * Drives the customer-service component pages through the AppFactory page router, and through
 * CompPage_InitConversation directly, against a service record that setUp stores over HTTP. setUp
 * starts StubServer and reads the service base URL from ConfigProxy. It then PUTs a service for a
 * fresh app key, with group 9001, one agent ("3002") and one business ("Billing", id 5). Tests
 * wait on asynchronous results with await, which pumps the main looper between checks. They read
 * outcomes from Robolectric shadows: started intents, dialogs and toasts.
 */
package com.nd.sdp.im.customerservice.component.compage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.customerservice.ui.business.BusinessListActivity;
import com.nd.sdp.im.stub.server.StubServer;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.Group;

/** The customer-service comp pages, reached through AppFactory's page router. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCompPagesTest {
    private Application mApp;
    private String mBase;
    private String mAppKey;

    /**
     * Polls the condition every 10 ms for up to 10 seconds, idling the main looper before each
     * recheck so posted callbacks run first. Once the deadline passes, the assertion fails the
     * test. A condition that is already true on the first call returns without any idling.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        mApp = RuntimeEnvironment.getApplication();
        mBase = ConfigProxy.getService("com.nd.sdp.component.imcustomservice", "IM_CUSTOMER_SERVICE_URL", null);
        // System.nanoTime makes the app key, and with it the service URL and the "conv-" id,
        // differ on each setUp call, so each test addresses its own service record.
        mAppKey = "app-" + System.nanoTime();
        // User 3001 is not in the service's agents list, so the first jumps in
        // initOpensTheServiceGroupChat take the customer path.
        UCProxy.setCurrentUser("3001");
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("group_id", 9001);
        service.put("conversation_id", "conv-" + mAppKey);
        service.put("online", true);
        service.put("ai_enabled", true);
        service.put("agents", Collections.singletonList("3002"));
        Map<String, Object> business = new LinkedHashMap<>();
        business.put("biz_id", 5);
        business.put("name", "Billing");
        service.put("businesses", Collections.singletonList(business));
        // The map is PUT under /apps/<appKey>; LinkedHashMap keeps the fields in insertion order
        // when serialized.
        HttpDaoProxyFactory.createProxy().put(mBase + "/apps/" + mAppKey, service, null, Void.class);
    }

    @Test
    public void initOpensTheServiceGroupChat() throws Exception {
        // The local group has convid conv-9001, not the service's conv-<appKey>. The assertions
        // below expect the chat URI to carry the local group's conversation id, found through
        // group id 9001.
        Group group = new Group();
        group.gid = 9001;
        group.gname = "Help desk";
        group.convid = "conv-9001";
        IMDbUtils.createDefaultIM().saveOrUpdate(group);

        CompPage_InitConversation.jumpIntoService(mApp, mAppKey, 5);
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Uri chat = shadowOf(mApp).getNextStartedActivity().getData();
        assertEquals("9001", chat.getQueryParameter("contactId"));
        assertEquals("conv-9001", chat.getQueryParameter("conversationId"));

        // category 1 lists the service's businesses first
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // category=1 sends the init page to the business list instead of the chat. The router
        // starts it from caller, so the intent is read from caller's shadow.
        AppFactory.instance().getIApfPage().goPage(caller, CompPage_Base.IM_CMP_BASE + "init?app_key=" + mAppKey + "&category=1");
        Activity businesses = Robolectric.buildActivity(BusinessListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The list is the first child of the content frame. Its adapter is set only after the
        // businesses load, hence the wait.
        final ListView list = (ListView) ((ViewGroup) businesses.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> list.getAdapter() != null);
        assertEquals("Billing", list.getAdapter().getItem(0).toString());

        // an agent of the service is told so
        UCProxy.setCurrentUser("3002");
        // As 3002, the only agent, the same jump ends in a toast rather than a chat.
        CompPage_InitConversation.jumpIntoService(mApp, mAppKey, 5);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You are a customer service agent of this service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postQuestionPutsTheQuestionToTheAi() throws Exception {
        // A conversation with biz_id 0 is created first, so that postQuestion gets a conversation
        // id the server knows.
        final String conversationId = HttpDaoProxyFactory.createProxy().post(mBase + "/apps/" + mAppKey + "/conversations",
                Collections.singletonMap("biz_id", 0), null, JsonNode.class).path("conversation_id").asText();

        AppFactory.instance().getIApfPage().goPage(mApp, CompPage_Base.IM_CMP_BASE + "postQuestion?qid=q7&appKey="
                + mAppKey + "&conversationId=" + conversationId);
        // The question is posted asynchronously. Polling until the server lists exactly one
        // question also shows that it was not posted twice by then.
        await(() -> HttpDaoProxyFactory.createProxy().get(mBase + "/conversations/" + conversationId + "/questions",
                null, JsonNode.class).size() == 1);
        assertEquals("q7", HttpDaoProxyFactory.createProxy().get(mBase + "/conversations/" + conversationId + "/questions",
                null, JsonNode.class).get(0).path("qid").asText());
    }

    @Test
    public void loadingCancelledOnOneScreenIsNotShownOnTheNext() {
        // The same page object calls showLoading for two activities. After the first dialog is
        // cancelled, the second call must show a dialog other than the cancelled one.
        CompPage_Question page = new CompPage_Question();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        page.showLoading(first);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.cancel();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        page.showLoading(second);
        assertNotSame(cancelled, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnknownPageIsNotSupported() {
        // goPage returns true even for the unknown "transfer" page; the not-supported toast is
        // what the component shows for it.
        assertTrue(AppFactory.instance().getIApfPage().goPage(mApp, CompPage_Base.IM_CMP_BASE + "transfer"));
        assertEquals("This function is not supported, please check for a new version", ShadowToast.getTextOfLatestToast());
    }
}
