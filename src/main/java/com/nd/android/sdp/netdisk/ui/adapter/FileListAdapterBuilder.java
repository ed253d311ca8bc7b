/*
 * Collects the view type and listeners for a FileListAdapter and builds it, since the adapter's
 * constructor is package-private. The view type defaults to AsList, and any listener that is not
 * set is passed as null.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.ui.enunn.ViewType;

public class FileListAdapterBuilder {
    private ViewType viewType = ViewType.AsList;
    private IFileAdapter.OnDentryClickListener fileClickListener;
    private IFileAdapter.OnDentryClickListener dirClickListener;
    private FileListAdapter.OnSelectStateChangeListener selectStateChangeListener;

    public FileListAdapterBuilder setViewType(ViewType viewType) {
        this.viewType = viewType;
        return this;
    }

    public FileListAdapterBuilder setFileClickListener(IFileAdapter.OnDentryClickListener listener) {
        this.fileClickListener = listener;
        return this;
    }

    public FileListAdapterBuilder setDirClickListener(IFileAdapter.OnDentryClickListener listener) {
        this.dirClickListener = listener;
        return this;
    }

    public FileListAdapterBuilder setOnSelectStateChangeListener(FileListAdapter.OnSelectStateChangeListener listener) {
        this.selectStateChangeListener = listener;
        return this;
    }

    /**
     * The select-state listener may stay null because the adapter checks it; the two click
     * listeners are called without a check.
     */
    public FileListAdapter build() {
        return new FileListAdapter(viewType, fileClickListener, dirClickListener, selectStateChangeListener);
    }
}
