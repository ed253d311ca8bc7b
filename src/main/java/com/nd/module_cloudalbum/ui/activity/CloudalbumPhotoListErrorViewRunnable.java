/*
 * Runnable that calls the activity's retryLoadPhotos each time it runs.
 */
package com.nd.module_cloudalbum.ui.activity;

final class CloudalbumPhotoListErrorViewRunnable implements Runnable {
    private final CloudalbumPhotoListActivity activity;
    CloudalbumPhotoListErrorViewRunnable(final CloudalbumPhotoListActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void run() {
        activity.retryLoadPhotos();
    }
}
