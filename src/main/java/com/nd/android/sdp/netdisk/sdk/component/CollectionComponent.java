/*
 * A static helper: goPage returns false when the collection page uri cannot be opened, and only
 * then does a short toast tell the user the collection feature is unavailable.
 */
package com.nd.android.sdp.netdisk.sdk.component;

import android.app.Activity;
import android.widget.Toast;

import com.nd.app.factory.yhxy.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 打开收藏组件的收藏列表页;收藏组件不在时提示。
 */
public final class CollectionComponent {
    private static final String PAGE_COLLECTIONS = "cmp://com.nd.social.collection/collections";

    private CollectionComponent() {
    }

    public static void goCollections(Activity activity) {
        if (!AppFactory.instance().getIApfPage().goPage(activity, PAGE_COLLECTIONS)) {
            NDToastManager.showToast(activity, R.string.netdisk_collection_unavailable, Toast.LENGTH_SHORT);
        }
    }
}
