/*
 * Permission callback that opens the photo picker through the activity's pickPhotos whenever
 * PermissionUtil calls deal().
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.ui.util.PermissionUtil;

final class CloudalbumPhotoListClickDealEvent implements PermissionUtil.DealEvent {
    private final CloudalbumPhotoListActivity activity;
    CloudalbumPhotoListClickDealEvent(final CloudalbumPhotoListActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void deal() {
        activity.pickPhotos();
    }
}
