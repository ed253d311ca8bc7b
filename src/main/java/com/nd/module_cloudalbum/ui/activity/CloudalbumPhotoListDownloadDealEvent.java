/*
 * Permission callback that saves the PhotoExt captured at construction by calling the activity's
 * savePhoto whenever PermissionUtil calls deal().
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.PermissionUtil;

final class CloudalbumPhotoListDownloadDealEvent implements PermissionUtil.DealEvent {
    private final CloudalbumPhotoListActivity activity;
    private final PhotoExt photoExt;
    CloudalbumPhotoListDownloadDealEvent(final CloudalbumPhotoListActivity activity, final PhotoExt photoExt) {
        this.activity =  activity;
        this.photoExt = photoExt;
    }

    @Override
    public void deal() {
        activity.savePhoto(photoExt);
    }
}
