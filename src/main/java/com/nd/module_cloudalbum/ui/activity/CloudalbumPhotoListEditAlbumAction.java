/*
 * Links the rename dialog's editor to the activity: trims the typed text and passes it to
 * editAlbum, which ignores a blank result.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * 修改相册名称对话框的确认：取编辑框中的名称修改相册
 */
class CloudalbumPhotoListEditAlbumAction {

    private final CloudalbumPhotoListActivity mActivity;

    CloudalbumPhotoListEditAlbumAction(CloudalbumPhotoListActivity activity) {
        mActivity = activity;
    }

    void editAlbum(Album album, CensorTextEditor editor) {
        mActivity.editAlbum(album, editor.getText().toString().trim());
    }
}
