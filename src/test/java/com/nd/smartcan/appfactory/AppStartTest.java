/*
 * Robolectric tests of the app's start. Each test brings up MainTabActivity or reads AppFactory's
 * config maps, then checks what the start left behind. tabLabels reads the text of each child of
 * the main_tabs row, and two tests compare those labels under zh-rCN and under the default locale.
 * The IM test stops the shared session, starts and resets the IM server, and sets ImSession.ME as
 * the current user through UCProxy. It then runs AppFactory.init itself and blocks until the
 * connect service reports CONNECT before it counts login points.
 */
package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.ImSession;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.app.factory.yhxy.R;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.imcore.services.IMServer;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** The start reads the config maps and the launcher shows the main tab page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each child is cast to TextView, so a child of any other type in main_tabs fails with
     * ClassCastException. The array has one entry per child: four in both label tests.
     */
    private static String[] tabLabels() {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.main_tabs);
        String[] labels = new String[tabs.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) tabs.getChildAt(i)).getText().toString();
        }
        return labels;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLauncherShowsTheTabLabels() {
        // The zh-rCN qualifier selects the Chinese strings, and the expected order is the child
        // order in main_tabs.
        org.junit.Assert.assertArrayEquals(new String[]{"学习", "互动", "新闻", "我"}, tabLabels());
    }

    @Test
    public void englishLauncherHasTheConfigsEmptyLabels() {
        // Without a locale qualifier every label is the empty string, but there must still be
        // exactly four tabs.
        org.junit.Assert.assertArrayEquals(new String[]{"", "", "", ""}, tabLabels());
    }

    @Test
    public void tabWithNoServingComponentLeavesThePageEmpty() {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.main_tabs);
        // The click goes through the tab's own listener. The third tab becomes selected and the
        // first loses selection, yet nothing is added to main_content.
        tabs.getChildAt(2).performClick();
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.main_content)).getChildCount());
        // After the click, AppFactory still reports this activity as the current one.
        assertEquals(activity, AppFactory.instance().getCurrentActivityContext());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void configMapsHoldComponentsAndPagesPerLanguage() {
        Map<String, Object> announce = AppFactory.instance().getAnnounceMap();
        // These are exact sizes, so adding or removing a native or local-h5 entry in the announce
        // config changes 125 or 7 and fails the test.
        assertEquals(125, ((List<?>) announce.get("native")).size());
        assertEquals(7, ((List<?>) announce.get("local-h5")).size());
        Map<?, ?> login = AppFactory.instance().getPageConfig("cmp://com.nd.sdp.uc_component/login");
        assertEquals("login", login.get("page_name"));
        assertTrue(((Map<?, ?>) login.get("properties")).size() > 0);
    }

    /** The start creates the IM core component, which connects the signed-in user to the IM server. */
    @Test
    public void startConnectsTheSignedInUserToIm() {
        // IM going since this test's own start ends first
        ImSession.stop();
        StubServer.start();
        IMServer.get().reset();
        // The current user is set before init, because the start's IM component connects whoever
        // UCProxy reports.
        UCProxy.setCurrentUser(ImSession.ME);
        AppFactory.instance().init(RuntimeEnvironment.getApplication());
        // await blocks until the connection status is CONNECT. Only then is exactly one login
        // point for ME expected.
        ImSession.await(() -> CoreSdkImpl.getConnectService().getConnectionStatus() == IMConnectionStatusConst.CONNECT);
        assertEquals(1, IMServer.get().loginPoints(ImSession.ME).size());
        // The session is stopped again at the end, so the connection made here does not carry into
        // later tests.
        ImSession.stop();
    }

    @Test
    public void englishPagesMapHoldsTheLoginProperties() {
        // Under the default locale only the non-empty properties are checked, not the page name.
        Map<?, ?> login = AppFactory.instance().getPageConfig("cmp://com.nd.sdp.uc_component/login");
        assertTrue(((Map<?, ?>) login.get("properties")).size() > 0);
    }
}
