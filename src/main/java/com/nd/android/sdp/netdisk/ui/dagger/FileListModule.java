/*
 * Supplies the FileListPresenter.IView given at construction to the file-list subcomponent; the
 * presenter's @Inject constructor needs it.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListModule {
    private final FileListPresenter.IView view;

    public FileListModule(FileListPresenter.IView view) {
        this.view = view;
    }

    @Provides
    FileListPresenter.IView provideView() {
        return view;
    }
}
