// Stand-in for the maker's gallery library: one item of the full-screen gallery.
package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

public abstract class GalleryData {
    /** The file shown. */
    public abstract Uri getUri();

    /** Shown until the file is loaded; may be null. */
    public abstract Uri getPreviewUri();
}
