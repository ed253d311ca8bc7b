// Stand-in for the maker's photo-viewer library: one item of the viewer.
package com.nd.android.sdp.common.photoviewpager.pojo;

public abstract class Info {
    /** The file shown (a path or a uri). */
    public abstract String getUrl();

    /** Shown until the file is loaded; may be null. */
    public abstract String getPreviewUrl();
}
