// Stand-in for the maker's content-service avatar library: universal-image-loader display options
// with a placeholder image, and a user's avatar loaded from the content service (its address is the
// "content_service"/"base_url" setting).
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    /** Shows {@code defaultImg} while loading, for an empty uri and on failure. */
    public static DisplayImageOptions getDisplayOptions(boolean cacheOnDisk, int defaultImg) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .build();
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        String base = ConfigProxy.getService("content_service", "base_url", "");
        ImageLoader.getInstance().displayImage(base + "/avatar/" + uid + "/" + uid + ".jpg", imageView,
                getDisplayOptions(true, 0));
    }
}
