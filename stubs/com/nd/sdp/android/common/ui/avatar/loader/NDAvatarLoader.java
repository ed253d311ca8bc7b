// Stand-in for the maker's avatar loader: shows a user's avatar from the content service
// (settings "content_service"/"base_url", path /avatars/<uid>) through Universal Image Loader.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NDAvatarLoader {
    private String mUid;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(String uid) {
        mUid = uid;
        return this;
    }

    public void into(ImageView imageView) {
        ImageLoader.getInstance().displayImage(
                ConfigProxy.getService("content_service", "base_url", "") + "/avatars/" + mUid, imageView);
    }
}
