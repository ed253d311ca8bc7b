/*
 * Backs media URIs with an in-memory SQLite table. insert writes a row whose _data path,
 * media_type and title come from the URI and display name, and query turns the URI into a WHERE
 * clause. openFile opens the row's file and records its size when the descriptor closes. Path
 * segment 0 is the volume and segment 1 the collection, so every URI handled needs at least two
 * segments; update, delete and getType do nothing.
 */
package com.nd.android.file;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test fixture standing in for the device's media provider (authority "media"), which Robolectric
 * lacks: content://media/<volume>/{images,video,audio}/media[/id] and .../file[/id] over one
 * SQLite "files" table; each row's file lives at <external storage>/<collection>/<display name>.
 */
public class MediaProviderFixture extends ContentProvider {
    /**
     * In-memory database made in onCreate; its rows last only as long as this provider instance.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, _data TEXT,"
                + " parent INTEGER DEFAULT 0, date_added INTEGER, media_type INTEGER, mime_type TEXT,"
                + " _size INTEGER DEFAULT 0, title TEXT, _display_name TEXT, datetaken INTEGER)");
        return true;
    }

    private static int mediaType(Uri uri) {
        switch (uri.getPathSegments().get(1)) {
            case "images": return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "video": return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            case "audio": return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            default: return -1; // the files collection: every type
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values so the derived columns below can be added without changing
        // them.
        ContentValues row = new ContentValues(values);
        // With no display name the current nanoTime becomes the file name, keeping such names
        // apart between inserts.
        String name = values.containsKey("_display_name") ? values.getAsString("_display_name") : "" + System.nanoTime();
        // For images and photo.jpg this gives <external storage>/images/photo.jpg; insert only
        // makes the directory, and the file appears when it is opened for writing with a create
        // mode.
        File file = new File(new File(Environment.getExternalStorageDirectory(), uri.getPathSegments().get(1)), name);
        file.getParentFile().mkdirs();
        row.put("volume", uri.getPathSegments().get(0));
        row.put("_data", file.getAbsolutePath());
        // The files collection yields -1, which is stored as 0.
        row.put("media_type", Math.max(mediaType(uri), 0));
        // The title is the name up to its last dot, so photo.jpg gives photo; a name without a dot
        // is kept whole.
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // Seconds since the epoch.
        row.put("date_added", System.currentTimeMillis() / 1000);
        // The new row id is appended to the insert URI, so .../images/media becomes
        // .../images/media/<id>; insertOrThrow raises instead of returning -1.
        return ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> all = new ArrayList<>();
        // The volume is the first bound argument, so the caller's selection arguments must follow
        // it in order.
        StringBuilder where = new StringBuilder("volume=?");
        all.add(uri.getPathSegments().get(0));
        // The files collection (-1) adds no type clause and so matches rows of every type.
        if (mediaType(uri) >= 0) {
            where.append(" AND media_type=").append(mediaType(uri));
        }
        String last = uri.getLastPathSegment();
        // A numeric last segment is a row id; a collection URI ending in media or file has none
        // and selects the whole collection.
        if (last.matches("\\d+")) {
            where.append(" AND _id=").append(last);
        }
        // The parentheses keep an OR inside the caller's selection from escaping the AND clauses
        // before it.
        if (selection != null) {
            where.append(" AND (").append(selection).append(')');
            if (args != null) {
                all.addAll(Arrays.asList(args));
            }
        }
        return db.query("files", projection, where.toString(), all.toArray(new String[0]), null, null, sortOrder);
    }

    /** Like the real provider, the row's size is taken from the file when the caller closes the descriptor. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Looks the row up through query, so the same URI rules pick the row; no match gives
        // FileNotFoundException.
        Cursor c = query(uri, new String[]{"_id", "_data"}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            final String id = c.getString(0);
            final File file = new File(c.getString(1));
            // The close listener runs on a main looper handler and sets _size to the file's length
            // at close, so callers must let the main looper run before reading it.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode), new Handler(Looper.getMainLooper()), e -> {
                ContentValues size = new ContentValues();
                size.put("_size", file.length());
                db.update("files", size, "_id=?", new String[]{id});
            });
        } catch (IOException e) {
            // openFile may only throw FileNotFoundException, so an IOException from opening is
            // rethrown as one.
            throw new FileNotFoundException(e.getMessage());
        } finally {
            // The id and path were read out before this, so the cursor is closed whether the open
            // worked or not.
            c.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
