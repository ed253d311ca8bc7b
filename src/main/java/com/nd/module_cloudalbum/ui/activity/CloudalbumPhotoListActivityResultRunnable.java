/*
 * Runnable that passes the photo picker result captured at construction to
 * CloudalbumPhotoListActivity.onPhotosPicked each time it runs.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

final class CloudalbumPhotoListActivityResultRunnable implements Runnable {
    private final CloudalbumPhotoListActivity activity;
    private final PhotoPickerResult result;
    CloudalbumPhotoListActivityResultRunnable(final CloudalbumPhotoListActivity activity, final PhotoPickerResult result) {
        this.activity =  activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.onPhotosPicked(result);
    }
}
