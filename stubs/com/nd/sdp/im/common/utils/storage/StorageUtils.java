// Stand-in for the maker's IM common library: external storage state.
package com.nd.sdp.im.common.utils.storage;

import android.os.Environment;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
