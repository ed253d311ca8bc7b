// Stand-in for the maker's gallery library: opens its items in the full-screen viewer (here the
// photo-viewer stand-in's PhotoViewPagerActivity).
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerActivity;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public final class Gallery {
    private final Activity mActivity;
    private final ArrayList<Bundle> mItems = new ArrayList<>();
    private boolean mTapExit;

    private Gallery(Activity activity) {
        mActivity = activity;
    }

    public static Gallery with(Activity activity) {
        return new Gallery(activity);
    }

    public Gallery data(List<GalleryData> data) {
        for (GalleryData item : data) {
            mItems.add(PhotoViewPagerActivity.item(item.getUri().toString(),
                    item.getPreviewUri() == null ? null : item.getPreviewUri().toString(), false));
        }
        return this;
    }

    /** A tap on the image closes the viewer. */
    public Gallery tapExit() {
        mTapExit = true;
        return this;
    }

    public void start() {
        PhotoViewPagerActivity.start(mActivity, mItems, mTapExit);
    }
}
