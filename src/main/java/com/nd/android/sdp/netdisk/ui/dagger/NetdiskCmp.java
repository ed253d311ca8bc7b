/*
 * Singleton root component; plus builds a file-list subcomponent from a module.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component
public interface NetdiskCmp {
    FileListCmp plus(FileListModule module);
}
