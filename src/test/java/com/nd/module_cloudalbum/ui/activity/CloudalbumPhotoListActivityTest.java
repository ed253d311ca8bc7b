/*
 * Checks the upload and save path of CloudalbumPhotoListActivity for an album that has only a
 * title. Upload starts an ACTION_GET_CONTENT pick, and the picked file is fed back as the result.
 * The test then waits for the photo in the list and the album title in the toolbar. A long press
 * saves the photo under the public Pictures directory in cloudalbum/. The server is the local
 * StubServer, with user 2001 signed in and storage write permission granted first.
 */
package com.nd.module_cloudalbum.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.nd.app.factory.yhxy.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Photo list: photos picked for an album not yet created create it first, then list and save. */
@RunWith(RobolectricTestRunner.class)
public class CloudalbumPhotoListActivityTest {

    /**
     * Checks first and only then sleeps and idles the main looper, failing once 10 s of uptime
     * pass.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = SystemClock.uptimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void uploadToNewAlbumThenDownload() throws Exception {
        StubServer.start();
        UCProxy.setCurrentUser("2001");
        // Granted up front so saving to external storage does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Album album = new Album();
        album.setTitle("Trip");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudalbumPhotoListActivity.class)
                .putExtra(CloudalbumPhotoListActivity.BUNDLEKEY_ALBUM, album);
        final CloudalbumPhotoListActivity activity = Robolectric.buildActivity(CloudalbumPhotoListActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_photolist_upload).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(activity.getCacheDir(), "beach.jpg");
        // Three known bytes let the saved copy be compared exactly.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Hands the activity the pick result a picker would return, with a file URI for the image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_photolist);
        await(() -> list.getChildCount() == 1);
        // Each list item is a TextView showing the file name.
        assertEquals("beach.jpg", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Trip", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        list.getChildAt(0).performLongClick();
        final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cloudalbum/beach.jpg");
        // File.length is 0 while the file does not exist, so a length of 3 means the whole
        // download has been written.
        await(() -> saved.length() == 3);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
    }
}
