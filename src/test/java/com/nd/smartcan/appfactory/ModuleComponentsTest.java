/*
 * Robolectric tests that reach module components the same way the app does: page URIs through
 * AppFactory's page router, the audio manager, and a key-value data provider. open asserts that
 * goPage accepted the URI. It then returns the next Intent recorded by Robolectric's shadow
 * application, without running that activity. The tests check the Intent's target class and
 * extras. One test builds the adding-org-account activity from its Intent and searches the window
 * with hasText. The course test builds a bare FragmentActivity as host for a plugin fetched from
 * the course provider.
 */
package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.app.factory.yhxy.R;
import com.nd.audio.transform.AudioTranManager;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.ele.android.exp.main.sample.MainSampleQuizPlayerViewActivity;
import com.nd.hy.android.course.plugins.expand.pad.PadCourseInfoPlugin;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.AddingOrgAccountActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The components of this project's modules that the app creates at start, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleComponentsTest {
    /**
     * This is Robolectric's application for the current test. Started activities are read from its
     * shadow.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    private Intent open(String pageUri) {
        // The URI is used as the failure message, so a false from goPage names the page that
        // failed.
        assertTrue(pageUri, AppFactory.instance().getIApfPage().goPage(mApp, pageUri));
        // getNextStartedActivity removes the recorded Intent from Robolectric's queue, so each
        // call sees a different one. It returns null if nothing was started.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void netdiskPageOpensTheFileList() {
        assertEquals(FileListActivity.class.getName(),
                open("cmp://com.nd.social.netdisk/file_list").getComponent().getClassName());
    }

    @Test
    public void cloudalbumPageOpensTheAlbumsPhotoList() {
        // The query parameters album_id and title arrive as one Album parcelable under
        // BUNDLEKEY_ALBUM, not as separate extras.
        Intent intent = open("cmp://com.nd.social.cloudalbum/photo_list?album_id=a1&title=Trip");
        assertEquals(CloudalbumPhotoListActivity.class.getName(), intent.getComponent().getClassName());
        Album album = intent.getParcelableExtra(CloudalbumPhotoListActivity.BUNDLEKEY_ALBUM);
        assertEquals("a1", album.getAlbumId());
        assertEquals("Trip", album.getTitle());
    }

    @Test
    public void ndUcPageShowsTheAddingOrgAccountForm() {
        Intent intent = open("cmp://com.nd.sdp.component.nduccomponent/adding_org_account");
        // The Intent from open is only recorded. buildActivity with setup is what runs the
        // activity through its lifecycle with that Intent.
        AddingOrgAccountActivity activity = Robolectric.buildActivity(AddingOrgAccountActivity.class, intent)
                .setup().get();
        // This runs pending main-looper tasks, so content posted after setup is already in the
        // view tree before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // The search starts at the decor view, so the label may sit anywhere in the window.
        assertTrue(hasText(activity.getWindow().getDecorView(), "Add an organization account"));
    }

    @Test
    public void voiceToTextIsOfferedToTheManager() {
        // This is not a page URI. The manager starts the activity itself and passes the path as
        // the audio_path extra.
        AudioTranManager.getInstance().startAudioToTextActivity(mApp, "/voice.amr");
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(AudioToTextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/voice.amr", intent.getStringExtra("audio_path"));
    }

    @Test
    public void examPlayerPageOpensTheSampleQuiz() {
        assertEquals(MainSampleQuizPlayerViewActivity.class.getName(),
                open("cmp://com.nd.sdp.component.elearning-exam-player/sample_quiz_player_view")
                        .getComponent().getClassName());
    }

    @Test
    public void courseOffersThePadCourseInfoPlugin() {
        // A bare FragmentActivity hosts the plugin. The plugin receives the activity and
        // android.R.id.content as its container through the map.
        FragmentActivity course = Robolectric.setupActivity(FragmentActivity.class);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("activity", course);
        param.put("container_id", android.R.id.content);
        // The provider is found by component id and the plugin by key. The cast fails if any other
        // type comes back, and a null result fails at onCreated.
        AbsCsPlugin plugin = (AbsCsPlugin) AppFactory.instance().getKvDataProvider("com.nd.sdp.component.elearning-course")
                .getObject("COURSE_GET_PAD_COURSE_INFO_PLUGIN", param);
        // The tv_title check comes after onCreated, since that call is expected to put the
        // plugin's view into the container.
        plugin.onCreated();
        assertTrue(plugin instanceof PadCourseInfoPlugin);
        assertTrue(course.findViewById(R.id.tv_title) instanceof TextView);
    }

    /**
     * Depth-first search that compares each TextView's text exactly and returns at the first
     * match. String.valueOf turns null text into the string "null".
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
