package com.nd.android.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.apache.commons.io.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers that take a uri string: a plain path or file:// uri names a file on disk, anything
 * else (content://) is read through the content resolver.
 */
public class IMFileUtils {

    /** Name and length of a file or of a content uri's row. */
    public static class FileInfo {
        private final String mName;
        private final long mLength;

        FileInfo(String name, long length) {
            mName = name;
            mLength = length;
        }

        public String getFileName() {
            return mName;
        }

        public long getLength() {
            return mLength;
        }
    }

    /** The text after the last '.', "" without one; null stays null. */
    @Nullable
    public static String getExtensionName(@Nullable String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** A string without a scheme is a path and becomes a file:// uri. */
    public static Uri uriParse(@NonNull String uriString) {
        Uri uri = Uri.parse(uriString);
        return uri.getScheme() == null ? Uri.fromFile(new File(uriString)) : uri;
    }

    /** The file a file:// or scheme-less uri names (existing or not); null for other schemes. */
    @Nullable
    public static File uriToFile(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new File(uri.getPath());
        }
        return null;
    }

    public static boolean uriExists(@NonNull Context ctx, @NonNull String uriString) {
        Uri uri = uriParse(uriString);
        File file = uriToFile(uri);
        return file != null ? file.exists() : AndroidMediaStoreHelper.isUriExists(ctx, uri);
    }

    /** A content row without a name gets the uri's last segment, and 0 without a size. */
    public static FileInfo getFileInfoByUri(@NonNull Context ctx, @NonNull Uri uri) {
        File file = uriToFile(uri);
        if (file != null) {
            return new FileInfo(file.getName(), file.length());
        }
        String name = uri.getLastPathSegment();
        long length = 0;
        Cursor c = ctx.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    if (!c.isNull(0)) {
                        name = c.getString(0);
                    }
                    length = c.getLong(1);
                }
            } finally {
                c.close();
            }
        }
        return new FileInfo(name, length);
    }

    public static String getFileMD5byUri(@NonNull Context ctx, @NonNull Uri uri)
            throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        InputStream is = ctx.getContentResolver().openInputStream(uri);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
            }
        } finally {
            closeIo(is);
        }
        return String.format("%032x", new BigInteger(1, md5.digest()));
    }

    public static boolean copyUriToFile(@NonNull Context ctx, @NonNull Uri uri, @NonNull File destFile) {
        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(uri);
            FileUtils.copyInputStreamToFile(is, destFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIo(is);
        }
    }

    /** [0] duration, [1] width, [2] height; null when the player can't open the uri. */
    public static int[] getMediaInfoByUri(@NonNull Context ctx, @NonNull String uriString) {
        int[] result = new int[3];
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(ctx, uriParse(uriString));
            player.prepare();
            result[0] = player.getDuration();
            result[1] = player.getVideoWidth();
            result[2] = player.getVideoHeight();
            player.stop();
        } catch (IOException | IllegalStateException e) {
            result = null;
        } finally {
            player.release();
        }
        return result;
    }

    /** True when the content starts with "GIF". */
    public static boolean isGifFile(@NonNull Context ctx, @NonNull String uriString) {
        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(uriParse(uriString));
            byte[] buffer = new byte[3];
            return is.read(buffer) == 3 && new String(buffer, "UTF-8").equalsIgnoreCase("gif");
        } catch (IOException e) {
            return false;
        } finally {
            closeIo(is);
        }
    }

    /** True when the content decodes as an image with a size. */
    public static boolean isPicture(@NonNull Context ctx, @NonNull String uriString) {
        BitmapFactory.Options options = decodeBitmapOptionsByUri(ctx, uriParse(uriString));
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** The MediaStore id of a video, -1 when the uri is no video row. */
    public static long queryVideoId(@NonNull Context ctx, @NonNull String uriString) {
        File file = uriToFile(uriParse(uriString));
        MediaItem item;
        try {
            item = file != null
                    ? AndroidMediaStoreHelper.queryMediaFromPath(ctx, file.getAbsolutePath())
                    : AndroidMediaStoreHelper.queryMediaFromId(ctx, AndroidMediaStoreHelper.getIdFromUri(ctx, uriString));
        } catch (RuntimeException e) {
            return -1;
        }
        return item != null && item.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                ? item.getId() : -1;
    }

    /** Bounds only (no pixels); outWidth/outHeight stay 0 if the uri can't be opened. */
    public static BitmapFactory.Options decodeBitmapOptionsByUri(@NonNull Context ctx, @NonNull Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIo(is);
        }
        return options;
    }

    @Nullable
    public static ExifInterface getImageExifInterface(@NonNull Context ctx, @NonNull Uri uri) {
        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(uri);
            return new ExifInterface(is);
        } catch (IOException e) {
            return null;
        } finally {
            closeIo(is);
        }
    }

    public static void closeIo(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
