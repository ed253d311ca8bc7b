/*
 * Checks FilePathManager's image, file, video and audio paths under the Robolectric application.
 * The image cache directory exists and is the same for the SD-card and system-cache calls. A plain
 * name is used as the file name, while a URL passed with false gets another name in that
 * directory. Download and video files go to directories other than the matching cache parents.
 */
package com.nd.android.coresdk.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The IM's file paths. */
@RunWith(RobolectricTestRunner.class)
public class FilePathManagerTest {

    @Test
    public void cacheAndDownloadPaths() {
        Context context = RuntimeEnvironment.getApplication();
        String images = FilePathManager.getImageParentPathInSDCardCache(context);
        assertTrue(new File(images).isDirectory());
        assertEquals(images, FilePathManager.getImageFileParentPathInSysCache(context));

        assertEquals(new File(images, "a.jpg"), FilePathManager.getImageCacheFile(context, "a.jpg", true));
        // With false the URL is not the file name, but the file still sits in the image cache
        // directory.
        File hashed = FilePathManager.getImageCacheFile(context, "http://host/a.jpg", false);
        assertEquals(images, hashed.getParent());
        // getImageFile gives the same file as getImageCacheFile for the same name and flag.
        assertEquals(hashed, FilePathManager.getImageFile(context, "http://host/a.jpg", false));

        assertNotEquals(FilePathManager.getFileParentPathInSDCardCache(context),
                FilePathManager.getDownloadFile(context, "doc.pdf", true).getParent());
        assertNotEquals(FilePathManager.getVideoParentPathInSDCardCache(context),
                FilePathManager.getVideoFile(context, "v.mp4", true).getParent());
        // An empty name yields null rather than a file.
        assertNull(FilePathManager.getAudioCacheFile(context, "", true));
    }
}
