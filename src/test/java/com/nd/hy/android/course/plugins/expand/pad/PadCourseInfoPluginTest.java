/*
 * Exercises PadCourseInfoPlugin, which fills a course header after a course update and a catalog
 * update: title and hours, the enroll component's price fragment in fl_price, and the download and
 * calendar buttons. setUp registers a KV provider under the enroll component's name, which answers
 * a price text per unit_id and the shared priceView fragment. It then builds a plain
 * FragmentActivity, creates the plugin hosted in android.R.id.content, and calls onCreated. Tests
 * vary the course through the course helper, and the signed-in user held by UCProxy is cleared
 * after each test.
 */
package com.nd.hy.android.course.plugins.expand.pad;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.fragment.SlideRightDownloadFragment;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PadCourseInfoPluginTest {
    /**
     * A single fragment instance is handed out for ENROLL_GET_PRICE_INFO_TEXTVIEW, so the tests
     * can see whether and where the plugin added it.
     */
    private final Fragment priceView = new Fragment();
    private FragmentActivity activity;
    private AbsCsPlugin plugin;

    @Before
    public void setUp() throws Exception {
        AppFactory.instance().registerKvDataProvider("com.nd.sdp.component.elearn-enroll", new KvDataProviderBase() {
            @Override
            public Object getObject(String key, MapScriptable param) {
                if ("ENROLL_GET_PRICE_INFO".equals(key)) {
                    return "price of " + param.get("unit_id");
                }
                // Any key other than the two gets null.
                return "ENROLL_GET_PRICE_INFO_TEXTVIEW".equals(key) ? priceView : null;
            }
        });
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the course frame creates its plugins by class from their entries
        plugin = (AbsCsPlugin) Class.forName(PadCourseInfoPlugin.class.getName())
                .getConstructor(PluginContext.class, PluginEntry.class)
                .newInstance(new PluginContext(activity),
                        new PluginEntry(android.R.id.content, R.layout.e_course_plugin_pad_course_info));
        plugin.onCreated();
    }

    @After
    public void tearDown() {
        // The current user is global state, so clearing it keeps a sign-in from reaching the next
        // test.
        UCProxy.setCurrentUser(null);
    }

    /**
     * Builds course "c1" titled "Algebra" with 12 total hours, downloadable resources and the
     * calendar enabled, plus a prior course "Basics" marked not passed. The arguments fill
     * course_regist_type, is_accessed and courseinfo_unlocktype. For example, course(0, false, 1)
     * gives the sign-in dialog when no user is set, then the prior-course toast once one is.
     */
    private static PlatformCourseInfo course(int registType, boolean accessed, int unlockType) {
        ExtendData ex = new ExtendData();
        ex.put("courseInfo_total_period", 12);
        ex.put("courseInfo_resource_downloadable", true);
        // The inner map is cast to the raw Map type so the nested singletonMap fits as a map of
        // maps.
        ex.put("biz_view_config", Collections.singletonMap("calendar", (Map) Collections.singletonMap("enabled", true)));
        ex.put("course_regist_type", registType);
        ex.put("course_status_code", 0);
        ex.put("is_accessed", accessed);
        ex.put("courseinfo_unlocktype", unlockType);
        ex.put("courseinfo_pass_all_prior_course", false);
        ex.put("courseinfo_perior_course_title", "Basics");
        return new PlatformCourseInfo("c1", "Algebra", "http://127.0.0.1/c1.png", ex);
    }

    /**
     * Polls the condition up to 200 times at 10 ms, idling the main looper between checks. It
     * returns quietly on timeout, so the assertions that follow are what fail.
     */
    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fillsTheHeaderAndOpensDownloadAndCalendar() throws Exception {
        UCProxy.setCurrentUser("u1");
        plugin.onCourseUpdate(course(1, true, 0));
        plugin.onCatalogUpdate(new PlatformCatalog());
        // The price fragment is added asynchronously, so the view checks wait until it is
        // attached.
        await(() -> priceView.isAdded());

        assertEquals("Algebra", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12 hrs", ((TextView) activity.findViewById(R.id.tv_hours)).getText().toString());
        // A fragment's getId is the id of its container, so this shows it was placed in fl_price.
        assertEquals(R.id.fl_price, priceView.getId());

        activity.findViewById(R.id.ib_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Download adds SlideRightDownloadFragment, tagged with its simple class name.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SlideRightDownloadFragment") instanceof SlideRightDownloadFragment);

        activity.findViewById(R.id.ib_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog calendar = ShadowAlertDialog.getLatestAlertDialog();
        // The calendar dialog's message joins the hours text and the price text for unit c1 with a
        // newline.
        assertEquals("12 hrs\nprice of c1", shadowOf(calendar).getMessage().toString());
    }

    @Test
    public void downloadWaitsForSignInAndForThePriorCourse() throws Exception {
        // Registration type 0, not accessed, unlock type 1, and no user signed in.
        plugin.onCourseUpdate(course(0, false, 1));
        plugin.onCatalogUpdate(new PlatformCatalog());
        View download = activity.findViewById(R.id.ib_download);

        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a current user, the first click stops at a sign-in dialog.
        assertEquals("Please sign in first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        UCProxy.setCurrentUser("u1");
        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once signed in, unlock type 1 with the prior course not passed blocks the download with
        // a toast naming "Basics", and no download fragment is added.
        assertEquals("Please pass the prior course Basics first", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SlideRightDownloadFragment"));
    }

    /** Right to left the unit comes first, and it is the part greyed. */
    @Test
    public void greysTheUnitRightToLeft() {
        Locale locale = Locale.getDefault();
        // Arabic is a right-to-left locale. The previous default is restored in finally even if
        // the update throws, so later tests keep their locale.
        Locale.setDefault(new Locale("ar"));
        try {
            plugin.onCourseUpdate(course(1, true, 0));
        } finally {
            Locale.setDefault(locale);
        }
        Spanned hours = (Spanned) ((TextView) activity.findViewById(R.id.tv_hours)).getText();
        // The first ForegroundColorSpan is taken as the grey one.
        ForegroundColorSpan grey = hours.getSpans(0, hours.length(), ForegroundColorSpan.class)[0];
        assertEquals("hrs", hours.subSequence(hours.getSpanStart(grey), hours.getSpanEnd(grey)).toString());
    }
}
