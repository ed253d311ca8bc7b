/*
 * Click listener that passes the clicked view unchanged to the activity's onNavigationClick.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

final class CloudalbumPhotoListViewClickListener implements View.OnClickListener {
    private final CloudalbumPhotoListActivity activity;
    CloudalbumPhotoListViewClickListener(final CloudalbumPhotoListActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onNavigationClick(view);
    }
}
