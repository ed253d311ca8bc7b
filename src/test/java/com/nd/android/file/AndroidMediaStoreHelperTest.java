/*
 * Runs AndroidMediaStoreHelper against MediaProviderFixture, registered under MediaStore.AUTHORITY
 * with external storage marked mounted, so the helper's resolver calls reach the fixture's table
 * and files. Each test starts from a fresh src.jpg in the cache dir holding the six bytes below.
 * One test copies it into the public images collection, finds it by id and by path, and copies it
 * back into the sandbox. The other checks the size column, which the fixture fills only when the
 * write descriptor closes.
 */
package com.nd.android.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The media-store helpers over a media provider fixture on Robolectric's content resolver. */
@RunWith(RobolectricTestRunner.class)
public class AndroidMediaStoreHelperTest {
    private final byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
    private Context ctx;
    private File src;

    @Before
    public void setUp() throws Exception {
        // Marks external storage mounted, as the fixture keeps its files under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProviderFixture.class, MediaStore.AUTHORITY);
        ctx = RuntimeEnvironment.getApplication();
        src = new File(ctx.getCacheDir(), "src.jpg");
        FileUtils.writeByteArrayToFile(src, bytes);
    }

    @Test
    public void imageGoesInIsFoundByIdAndPathAndComesBackToTheSandbox() throws Exception {
        Uri uri = AndroidMediaStoreHelper.copy2Public(ctx, src, "photo.jpg", "image/jpeg");
        assertTrue(IMFileUtils.uriExists(ctx, uri.toString()));

        MediaItem byId = AndroidMediaStoreHelper.queryMediaFromId(ctx, AndroidMediaStoreHelper.getIdFromUri(ctx, uri.toString()));
        assertEquals(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, byId.getMediaType());
        assertEquals("image/jpeg", byId.getMimeType());
        assertEquals("photo", byId.getTitle());
        // The fixture puts an image row's file at <external storage>/images/<display name>, so
        // this is the path the row holds.
        String path = new File(Environment.getExternalStorageDirectory(), "images/photo.jpg").getAbsolutePath();
        assertEquals(byId.getId(), AndroidMediaStoreHelper.queryMediaFromPath(ctx, path).getId());

        AndroidMediaStoreHelper.CopyItem copy = AndroidMediaStoreHelper.copy2SandBox(ctx, uri.toString(), Environment.DIRECTORY_PICTURES);
        File copied = new File(copy.getSandBoxPath());
        // The sandbox copy is expected under the title plus "jpeg", not the original "jpg" name.
        assertEquals("photo.jpeg", copied.getName());
        assertArrayEquals(bytes, FileUtils.readFileToByteArray(copied));
    }

    /** The provider learns the written size only when copy2Public closes its write descriptor. */
    @Test
    public void copy2PublicClosesTheWriteDescriptor() throws Exception {
        Uri uri = AndroidMediaStoreHelper.copy2Public(ctx, src, "photo.jpg", "image/jpeg");
        // The fixture updates _size from a close listener posted to the main looper, so the looper
        // is idled before the length is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bytes.length, IMFileUtils.getFileInfoByUri(ctx, uri).getLength());
    }
}
