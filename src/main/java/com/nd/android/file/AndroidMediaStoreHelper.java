/*
 * Wraps the Android MediaStore provider: it maps a media type and id to a per-type content URI,
 * pulls ids out of URI strings, looks up a row of the external Files collection into a MediaItem,
 * opens descriptors and streams, inserts new rows, and copies files in both directions.
 * copy2SandBox chains getIdFromUri(String), queryMediaFromId, convertUri and getInputStream to
 * copy a media item into an app-private temp folder. copy2Public goes the other way:
 * insertIntoMediaStore creates a row, getParcelFileDescriptor opens it for writing, and the stream
 * overload fills it. Both query methods share the static projection, so its column list must stay
 * in step with the columns they read.
 */
package com.nd.android.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AndroidMediaStoreHelper extends BaseProviderHelper {
    /**
     * Both query methods look up every column they read with getColumnIndexOrThrow, so removing a
     * column here makes those lookups throw.
     */
    static String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.Files.FileColumns.PARENT,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.TITLE
    };

    /**
     * Appends the id to the external collection for the given Files media type. For example,
     * MEDIA_TYPE_IMAGE with id 23253 gives the external images URI ending in /23253. Any other
     * media type returns null.
     */
    public static Uri convertUri(int meidaType, long id) {
        Uri url = null;
        switch (meidaType) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO:
                url = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
                break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
                break;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
                break;
        }
        return url;
    }

    /**
     * note: default uri type is "content://media/external/images/media/23253.
     *
     * @param uri the media uri
     * @return the last path segment
     */
    @Deprecated
    public static String getIdFromUri(Uri uri) {
        // Delegates to the string overload, which keeps only the last path segment.
        return getIdFromUri(uri.toString());
    }

    @Deprecated
    public static String getIdFromUri(String uri) {
        // Takes the text after the last '/', so ".../images/media/23253" gives "23253". A string
        // with no '/' makes lastIndexOf return -1, and the whole string comes back.
        final int index = uri.lastIndexOf("/");
        return uri.substring(index + 1);
    }

    /**
     * note: default uri type is "content://media/external/images/media/23253.
     *
     * @param ctx the context
     * @param uri the media uri
     * @return the id, or "" if it can't be found
     */
    public static String getIdFromUri(@NonNull Context ctx, @NonNull String uri) {
        // An empty input returns "" at once.
        String ret = "";
        if (TextUtils.isEmpty(uri)) {
            return ret;
        }
        Uri fileUri = Uri.parse(uri);
        // If the URI resolves to a file that exists through IMFileUtils.uriToFile, the method
        // returns "" without querying the provider. Only URIs that do not resolve that way are
        // looked up as content.
        File myfile = IMFileUtils.uriToFile(fileUri);
        if (myfile != null && myfile.exists()) {
            return ret;
        }
        Cursor cursor = null;
        ContentResolver cr = ctx.getContentResolver();
        try {
            // The URI itself is queried, and the _ID of the first row is used. A null cursor, a
            // missing _ID column or any other exception lands in the catch, and "" is returned.
            cursor = cr.query(fileUri, null, null, null, null);
            if (cursor.moveToFirst()) {
                final int idIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                int id = cursor.getInt(idIdx);
                ret = String.valueOf(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * 根据id，检索出对应的媒体信息
     *
     * @param context
     * @param id
     * @return
     */
    public static MediaItem queryMediaFromId(Context context, String id) {
        // Queries the whole external Files collection for the row whose _ID equals id, with the
        // newest DATE_ADDED first, and reads only the first row. It returns null when no row
        // matches or when anything throws, because exceptions are printed and swallowed here.
        Cursor c = null;
        MediaItem mediaItem = null;
        try {
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            Uri external = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns._ID + "=?";
            c = context.getContentResolver().query(
                    external,
                    projection,
                    selection,
                    new String[]{id},
                    sortOrder
            );
            if (c != null && c.moveToFirst()) {
                int mimeTypeColumn = c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                int titleColumn = c.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                int fileSizeColumn = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
                int mediaTypeColumn = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);
                int parentColumn = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.PARENT);
                int idColumn = c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                mediaItem = MediaItem.newMediaItem()
                        .id(c.getInt(idColumn))
                        .data(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)))
                        .parent(c.getInt(parentColumn))
                        .mediaType(c.getInt(mediaTypeColumn))
                        .mimeType(c.getString(mimeTypeColumn))
                        .title(c.getString(titleColumn))
                        .size(c.getInt(fileSizeColumn))
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mediaItem;
    }

    /**
     * Works like queryMediaFromId but matches on the DATA path column. There is no catch, so query
     * or column errors reach the caller, while the finally block still closes the cursor.
     */
    public static MediaItem queryMediaFromPath(Context context,String path) {
        Cursor c = null;
        MediaItem mediaItem = null;
        try {
            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            Uri external = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.DATA + "=?";
            c = context.getContentResolver().query(
                    external,
                    projection,
                    selection,
                    new String[]{path},
                    sortOrder
            );
            if (c != null && c.moveToFirst()) {
                int mimeTypeColumn = c.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                int titleColumn = c.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                int fileSizeColumn = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
                int mediaTypeColumn = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);
                int parentColumn = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.PARENT);
                int idColumn = c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                mediaItem = MediaItem.newMediaItem()
                        .id(c.getInt(idColumn))
                        .data(c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)))
                        .parent(c.getInt(parentColumn))
                        .mediaType(c.getInt(mediaTypeColumn))
                        .mimeType(c.getString(mimeTypeColumn))
                        .title(c.getString(titleColumn))
                        .size(c.getInt(fileSizeColumn))
                        .build();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mediaItem;
    }

    /**
     * Decodes from a read-only descriptor. It returns null for a null uri, for a URI that cannot
     * be opened (FileNotFoundException is an IOException and is caught here), or when
     * BitmapFactory cannot decode the data.
     */
    public static Bitmap read(Context context, Uri uri, BitmapFactory.Options options) {
        Bitmap ret = null;
        if (uri != null) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = getParcelFileDescriptor(context, uri, "r");
                if (parcelFileDescriptor != null) {
                    if (options == null) {
                        ret = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                    } else {
                        ret = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The descriptor is closed only after decoding, because BitmapFactory reads from
                // it directly.
                if (null != parcelFileDescriptor) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Existence is probed by opening a read descriptor and closing it straight away. A null
     * context or a FileNotFoundException gives false.
     */
    public static boolean isUriExists(Context context, Uri uri) {
        boolean existed = false;
        if (context != null) {
            try {
                ParcelFileDescriptor afd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (afd != null) {
                    existed = true;
                    try {
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (FileNotFoundException e) {
            }
        }
        return existed;
    }

    public static Uri insertVideoIntoMediaStore(Context context) {
        return insertIntoMediaStore(context, "", "");
    }

    /**
     * Empty path and MIME type make newContentValues return an empty set, so the insert carries no
     * values.
     */
    public static Uri insertImageIntoMediaStore(Context context) {
        return insertImageIntoMediaStore(context, "", "");
    }

    public static Uri insertImageIntoMediaStore(Context context, String filePath, String mineType) {
        return insertIntoMediaStore(context, filePath, mineType);
    }

    /**
     * The target collection comes from getContentUri and the column values from newContentValues.
     * The returned URI names the new row, which copy2Public then opens for writing.
     */
    public static Uri insertIntoMediaStore(Context context, String filePath, String mimeType) {
        Uri ret;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ret = context.getContentResolver().insert(getContentUri(mimeType), newContentValues(filePath, mimeType));
        } else {
            ret = context.getContentResolver().insert(getContentUri(mimeType), newContentValues(filePath, mimeType));
        }
        return ret;
    }

    /**
     * A MIME type that contains "video/" selects a video collection, and every other type selects
     * images. Storage state picks external or internal, so "video/mp4" with storage mounted gives
     * the external video URI. A null mimeType throws here.
     */
    protected static Uri getContentUri(String mimeType) {
        Uri uri;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (mimeType.contains("video/")) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

        } else {
            if (mimeType.contains("video/")) {
                uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }
        }
        return uri;
    }

    /**
     * Values are filled only when both arguments are non-empty and the MIME type contains "video/"
     * or "image/". Otherwise the set stays empty. The filePath argument is stored as DISPLAY_NAME,
     * and DATE_TAKEN is set to the current time in milliseconds.
     */
    public static ContentValues newContentValues(String filePath, String mimeType) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(mimeType)) {
            if (mimeType.contains("video/")) {
                if (!TextUtils.isEmpty(filePath)) {
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, filePath);
                }
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            } else if (mimeType.contains("image/")) {
                if (!TextUtils.isEmpty(filePath)) {
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, filePath);
                }
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            }
        }
        return values;
    }

    /**
     * The number of deleted rows that ContentResolver.delete returns is discarded.
     */
    public void delete(Context ctx, Uri uri) throws IOException {
        ctx.getContentResolver().delete(uri, null, null);
    }

    /**
     * The permission string is passed on unchanged as the open mode, for example "r" or "w". A
     * null uri returns null instead of throwing.
     */
    public static ParcelFileDescriptor getParcelFileDescriptor(Context ctx, Uri uri, String permission) throws FileNotFoundException {
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (uri != null) {
            String formatMode = permission;
            parcelFileDescriptor = ctx.getContentResolver().openFileDescriptor(uri, formatMode);
        }
        return parcelFileDescriptor;
    }

    /**
     * The modes "r" and "R" go through openInputStream, which prints a FileNotFoundException and
     * returns null. Any other mode opens a ParcelFileDescriptor and wraps its FileDescriptor in a
     * FileInputStream.
     */
    public static InputStream getInputStream(Context ctx, Uri uri, String permission) throws FileNotFoundException {
        InputStream isIn = null;
        if ("r".equals(permission) || "R".equals(permission)) {
            isIn = getReadInputStream(ctx, uri);
        } else {
            ParcelFileDescriptor parcelFileDescriptor = getParcelFileDescriptor(ctx, uri, permission);
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            isIn = new FileInputStream(fileDescriptor);
        }
        return isIn;
    }

    @Nullable
    public static InputStream getReadInputStream(Context ctx, Uri uri) {
        InputStream isIn = null;
        try {
            isIn = ctx.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return isIn;
    }

    /**
     * Pairs the caller's media URI string with the absolute path of the sandbox copy. copy2SandBox
     * stores "" as the path when no File object was created.
     */
    public static class CopyItem {
        private String uri;
        private String sandBoxPath;

        public CopyItem(String uri, String sandBoxPath) {
            this.uri = uri;
            this.sandBoxPath = sandBoxPath;
        }

        public String getUri() {
            return uri;
        }

        public String getSandBoxPath() {
            return sandBoxPath;
        }
    }

    /**
     * copy多媒体文件到app沙盒中(兼容性处理)
     *
     * @param ctx
     * @param directory    沙盒中文件夹名字
     * @param mediaItemUri 多媒体uri
     */
    public static CopyItem copy2SandBox(Context ctx, String mediaItemUri, String directory) {
        // A null context returns null before any lookup.
        if (ctx == null) {
            return null;
        }

        // The single-argument overload is used, so the id is just the last segment of
        // mediaItemUri. That id is then resolved through the Files collection, and convertUri
        // turns it into a per-type URI.
        String id = getIdFromUri(mediaItemUri);
        MediaItem mediaItem = queryMediaFromId(ctx, id);
        Uri uri = convertUri(mediaItem.getMediaType(), mediaItem.getId());
        InputStream isIn = null;

        File file = null;
        // The file extension is the MIME subtype, so "image/jpeg" gives "jpeg" and the target name
        // becomes title + ".jpeg".
        String format = mediaItem.getMimeType().substring(mediaItem.getMimeType().lastIndexOf("/") + 1);

        try {
            // 沙盒中的文件放在temp文件夹下
            file = new File(getAppStoreFile(ctx, directory, "temp"), mediaItem.getTitle() + "." + format);

            // Any earlier copy with the same name is deleted and the parent folders are created,
            // so the copy always starts from a new empty file.
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();

            isIn = getInputStream(ctx, uri, "r");
            FileUtils.copyInputStreamToFile(isIn, file);
        } catch (Throwable e) {
            // Failures inside the try are only logged at verbose level. The CopyItem below is
            // still built from the file path, so it does not by itself show whether the copy
            // completed.
            Log.v("AndroidMediaStoreHelper", (e != null) ? e.getMessage() : "copy is error");
        } finally {
            if (isIn != null) {
                try {
                    isIn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return new CopyItem(mediaItemUri, (file != null) ? file.getAbsolutePath() : "");
    }

    public static void clearSandBoxTempFile(Context ctx) {
        // Only the temp folder under DIRECTORY_PICTURES is emptied. The folder itself is kept, and
        // temp folders created for other directory names are not touched.
        File folder = getAppStoreFile(ctx, Environment.DIRECTORY_PICTURES, "temp");
        clearFolder(folder);
    }

    /**
     * Empties the folder depth-first and keeps the folder itself. Each subdirectory is cleared
     * before it is deleted, because File.delete does not remove a directory that still has
     * entries.
     */
    public static void clearFolder(File folder) {
        if (folder.exists()) {
            File[] filePaths = folder.listFiles();
            for (File f : filePaths) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    clearFolder(f);
                    f.delete();
                }
            }
        }
    }

    /**
     * copy file into MediaStore
     *
     * @param ctx
     * @param src
     * @param filePath  : display name of the new file
     * @param mineType  : for example "image/jpeg"
     * @return uri of the new file
     * @throws IOException
     */
    public static Uri copy2Public(Context ctx, File src, String filePath, String mineType) throws IOException {
        // The row must be inserted first to get a URI, which is then opened in "w" mode so the
        // source bytes can be streamed into it. For example, filePath "a.jpg" with "image/jpeg"
        // creates an images row whose display name is "a.jpg".
        if (ctx == null) {
            throw new IOException("context is null");
        }

        // insert image
        Uri uri = insertIntoMediaStore(ctx, filePath, mineType);
        copy2Public(src, getParcelFileDescriptor(ctx, uri, "w"));
        return uri;
    }

    public static void copy2Public(File src, ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        // copy and close
        FileInputStream fis = new FileInputStream(src);
        try {
            // AutoCloseOutputStream also closes the ParcelFileDescriptor when the stream closes.
            // The nested finally blocks close the output, then the input, even when IOUtils.copy
            // throws.
            FileOutputStream fou = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            try {
                IOUtils.copy(fis, fou);
            } finally {
                fou.close();
            }
        } finally {
            fis.close();
        }
    }
}
