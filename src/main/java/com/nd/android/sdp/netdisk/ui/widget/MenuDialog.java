/*
 * Title-bar menu of five fixed actions, shown as a drop-down PopupMenuWindow. Each item forwards
 * to one OnMenuItemClick method, and the window closes before that method runs, since
 * dismissOnClick keeps its default.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.yhxy.R;

/**
 * 标题栏菜单:上传文件、上传图片、上传列表、收藏、切换显示方式。
 */
public class MenuDialog {

    public interface OnMenuItemClick {
        void uploadFile();

        void uploadImg();

        void uploadingList();

        void collections();

        void viewType();
    }

    private final PopupMenuWindow window;

    public MenuDialog(Context context, final OnMenuItemClick click) {
        window = new PopupMenuWindow(context);
        window.addItem(R.string.netdisk_upload_file, click::uploadFile);
        window.addItem(R.string.netdisk_upload_img, click::uploadImg);
        window.addItem(R.string.netdisk_uploading_list, click::uploadingList);
        window.addItem(R.string.netdisk_collections, click::collections);
        window.addItem(R.string.netdisk_view_type, click::viewType);
    }

    public void show(View anchor) {
        // Drops down below the anchor view.
        window.showAsDropDown(anchor);
    }
}
