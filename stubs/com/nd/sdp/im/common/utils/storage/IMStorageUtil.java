// Stand-in for the maker's IM common library: the IM's folders in the app's external storage (the
// internal one when there is none): cache folders for pictures, audios, videos and downloads,
// and file folders for downloads and videos. Each folder is created when asked for.
package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.os.Environment;

import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;

import java.io.File;

public final class IMStorageUtil {
    private IMStorageUtil() {
    }

    public static File getPicturesCacheDir(Context context) {
        return cacheDir(context, "pictures");
    }

    public static File getAudiosCacheDir(Context context) {
        return cacheDir(context, "audios");
    }

    public static File getVideosCacheDir(Context context) {
        return cacheDir(context, "videos");
    }

    public static File getDownloadsCacheDir(Context context) {
        return cacheDir(context, "downloads");
    }

    public static File getDownloadsFileDir(Context context) {
        return fileDir(context, Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getVideosFileDir(Context context) {
        return fileDir(context, Environment.DIRECTORY_MOVIES);
    }

    /**
     * The file for a name in a folder: the name itself when the real name is wanted, else the MD5
     * of the name (so any name, a URL too, gives a safe, stable file name).
     */
    public static File generateAbsolutePath(File parent, String fileName, boolean isNeedRealName) {
        return new File(parent, isNeedRealName ? fileName : MD5ArithmeticUtils.getMd5(fileName));
    }

    private static File cacheDir(Context context, String name) {
        File root = context.getExternalCacheDir();
        return made(new File(root == null ? context.getCacheDir() : root, name));
    }

    private static File fileDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        return made(dir == null ? new File(context.getFilesDir(), type) : dir);
    }

    private static File made(File dir) {
        dir.mkdirs();
        return dir;
    }
}
