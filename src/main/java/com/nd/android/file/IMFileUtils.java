package com.nd.android.file;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers over paths and uris.
 */
public final class IMFileUtils {
    private IMFileUtils() {
    }

    /**
     * Whether the file a path, a file uri or a content uri names can be read.
     */
    public static boolean uriExists(@NonNull Context ctx, @NonNull String uriString) {
        Uri uri = Uri.parse(uriString);
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
