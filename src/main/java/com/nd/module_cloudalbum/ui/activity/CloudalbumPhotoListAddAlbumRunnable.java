package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.ArrayList;

/**
 * Passes the album, list and isOriginal flag captured at construction. The list is held by reference, so
 * later changes to it are seen when run.
 */
final class CloudalbumPhotoListAddAlbumRunnable implements Runnable {
    private final CloudalbumPhotoListActivity activity;
    private final Album album;
    private final ArrayList list;
    private final boolean isOriginal;
    CloudalbumPhotoListAddAlbumRunnable(final CloudalbumPhotoListActivity activity, final Album album, final ArrayList list, final boolean isOriginal) {
        this.activity =  activity;
        this.album = album;
        this.list = list;
        this.isOriginal = isOriginal;
    }

    @Override
    public void run() {
        activity.addAlbumAndUpload(album, list, isOriginal);
    }
}
