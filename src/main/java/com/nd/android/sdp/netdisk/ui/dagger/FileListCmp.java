/*
 * Dagger subcomponent that injects FileListActivity, using the view supplied by FileListModule.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;

import dagger.Subcomponent;

@Subcomponent(modules = FileListModule.class)
public interface FileListCmp {
    void inject(FileListActivity activity);
}
