/*
 * Load-more listener for RecyclerArrayAdapter that forwards every onLoadMore call to the
 * activity's loadMorePhotos.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.ui.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

final class CloudalbumPhotoListLoadMoreListener implements RecyclerArrayAdapter.OnLoadMoreListener {
    private final CloudalbumPhotoListActivity activity;
    CloudalbumPhotoListLoadMoreListener(final CloudalbumPhotoListActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMorePhotos();
    }
}
