package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * Delegates to CloudalbumPhotoListEditAlbumAction rather than to the activity, passing the album and
 * editor captured at construction.
 */
final class CloudalbumPhotoListEditorRunnable implements Runnable {
    private final CloudalbumPhotoListEditAlbumAction owner;
    private final Album album;
    private final CensorTextEditor editor;
    CloudalbumPhotoListEditorRunnable(final CloudalbumPhotoListEditAlbumAction owner, final Album album, final CensorTextEditor editor) {
        this.owner =  owner;
        this.album = album;
        this.editor = editor;
    }

    @Override
    public void run() {
        owner.editAlbum(album, editor);
    }
}
