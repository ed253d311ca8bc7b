// Stand-in for the maker's gallery library: an image item (a preview and the full image).
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public final class GalleryImage extends GalleryData {
    private final Uri mPreview;
    private final Uri mFull;

    private GalleryImage(Uri preview, Uri full) {
        mPreview = preview;
        mFull = full;
    }

    public static GalleryImage newImage(Uri preview, Uri full) {
        return new GalleryImage(preview, full);
    }

    @Override
    public Uri getUri() {
        return mFull;
    }

    @Override
    public Uri getPreviewUri() {
        return mPreview;
    }
}
