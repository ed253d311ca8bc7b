// Stand-in for the maker's photo-viewer library: opens the items in PhotoViewPagerActivity.
package com.nd.android.sdp.common.photoviewpager;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;

import java.util.ArrayList;

public final class PhotoViewPagerManager {
    private PhotoViewPagerManager() {
    }

    public static void startView(Context context, ArrayList<Info> infos, PhotoViewOptions options) {
        ArrayList<Bundle> items = new ArrayList<>();
        for (Info info : infos) {
            items.add(PhotoViewPagerActivity.item(info.getUrl(), info.getPreviewUrl(), info instanceof VideoInfo));
        }
        PhotoViewPagerActivity.start(context, items, false);
    }
}
