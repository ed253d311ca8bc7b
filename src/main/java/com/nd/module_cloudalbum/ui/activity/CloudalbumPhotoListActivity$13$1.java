package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * 修改相册名称对话框的确认：取编辑框中的名称修改相册
 */
class CloudalbumPhotoListActivity$13$1 {

    private final CloudalbumPhotoListActivity mActivity;

    CloudalbumPhotoListActivity$13$1(CloudalbumPhotoListActivity activity) {
        mActivity = activity;
    }

    void bridge$lambda$0$CloudalbumPhotoListActivity$13$1(Album album, CensorTextEditor editor) {
        mActivity.editAlbum(album, editor.getText().toString().trim());
    }
}
