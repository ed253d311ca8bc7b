package com.nd.android.file;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class BaseProviderHelper {

    /**
     * return app storage folder
     *
     * @param ctx
     * @param type
     * @return
     */
    public static File getAppStoreFile(Context ctx, String type) {
        // Prefers the app-specific external folder for type; if getExternalFilesDir gives null,
        // such as when storage is unavailable, the internal cache folder is used instead.
        File file = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            file = ctx.getExternalFilesDir(type);
        }

        // fall back to the internal cache folder
        if (file == null) {
            file = ctx.getCacheDir();
        }

        return file;
    }

    /**
     * return app storage folder
     *
     * @param ctx
     * @param type
     * @param folder
     * @return
     */
    public static File getAppStoreFile(Context ctx, String type, String folder) {
        // The subfolder is not created here; callers must create it before writing.
        return new File(getAppStoreFile(ctx, type), folder);
    }

}
