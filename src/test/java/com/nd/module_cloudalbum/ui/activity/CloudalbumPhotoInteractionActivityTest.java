/*
 * Drives CloudalbumPhotoInteractionActivity against a local StubServer. User 2002 first posts a
 * praise and a comment on a fresh photo through the HTTP proxy, then user 2001 opens the screen
 * through launchForResult. The test waits for the list and the praise text, posts its own comment,
 * deletes it through the long-press dialog, and checks that the server keeps one comment. It then
 * checks that going back returns RESULT_OK flagged as changed. The await helper idles the main
 * looper before each check so work posted there runs.
 */
package com.nd.module_cloudalbum.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/** The praise/comment screen of a photo loads, posts and deletes through the album service. */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumPhotoInteractionActivityTest {

    /**
     * Idles the main looper, then checks the condition, failing with "timed out" once 10 s of
     * uptime pass. Because the check comes before the sleep, a condition that is already true
     * returns at once.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = SystemClock.uptimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void loadsPostsAndDeletesOwnComment() throws Exception {
        StubServer.start();
        // The nanoTime suffix gives each run its own photo, so praises and comments left by
        // earlier runs are not counted.
        String photoId = "photo-" + System.nanoTime();
        String album = ConfigProxy.getService("com.nd.social.cloudalbum", "CLOUDALBUM_URL", null);
        // The posts are made as user 2002, so the loaded comment belongs to someone other than the
        // viewer 2001 set below.
        UCProxy.setCurrentUser("2002");
        HttpDaoProxyFactory.createProxy().post(album + "/photos/" + photoId + "/praises",
                Collections.singletonMap("nick_name", "A&B"), null, Void.class);
        HttpDaoProxyFactory.createProxy().post(album + "/photos/" + photoId + "/comments",
                Collections.singletonMap("description", "nice"), null, Void.class);
        UCProxy.setCurrentUser("2001");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Photo photo = new Photo();
        photo.setPhotoId(photoId);
        CloudalbumPhotoInteractionActivity.launchForResult(caller, "2001", "OWNER_TYPE_USER", photo,
                CloudalbumPhotoInteractionActivity.REQUESTCODE_PHOTO_INTERACTION, "biz");
        // launchForResult only starts an intent from the caller, so the intent is taken from the
        // caller's shadow and built into the activity here.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        final CloudalbumPhotoInteractionActivity activity =
                Robolectric.buildActivity(CloudalbumPhotoInteractionActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_photointeraction);
        final TextView praise = (TextView) activity.findViewById(R.id.tv_photointeraction_praise);
        // Loading is asynchronous; one comment plus a non-empty praise line means both requests
        // have returned.
        await(() -> list.getAdapter().getItemCount() == 1 && praise.length() > 0);
        assertEquals("A&B liked this", praise.getText().toString());

        // the album owner may delete another user's comment too
        list.getChildAt(0).performLongClick();
        // The dialog is dismissed without confirming, so the other user's comment stays.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) activity.findViewById(R.id.edt_photointeraction_comment)).setText("  mine ");
        activity.findViewById(R.id.tv_photointeraction_send).performClick();
        // Both the adapter count and the child count are awaited, so child 1 is laid out before
        // its text is read.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("mine", ((TextView) list.getChildAt(1).findViewById(R.id.tv_comment_content)).getText().toString());

        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        // The server also holds just one comment, so the delete reached it and did not only change
        // the list.
        assertEquals(1, HttpDaoProxyFactory.createProxy().get(album + "/photos/" + photoId + "/comments", null,
                com.fasterxml.jackson.databind.JsonNode.class).path("items").size());

        activity.onBackPressed();
        // After a post and a delete, the result carries BUNDLEKEY_ISCOMMENT_CHANGED as true.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent()
                .getBooleanExtra(CloudalbumPhotoInteractionActivity.BUNDLEKEY_ISCOMMENT_CHANGED, false));
    }
}
