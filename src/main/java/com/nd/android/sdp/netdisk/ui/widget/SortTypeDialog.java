/*
 * Popup that lists four sort orders, by name and by time, each in order and reversed. A tap closes
 * it and reports the chosen SortType.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.app.factory.yhxy.R;

/**
 * 选择排序方式的弹窗。
 */
public class SortTypeDialog {

    public interface OnSortTypeItemClick {
        void itemClick(SortType sortType);
    }

    private final PopupMenuWindow window;

    public SortTypeDialog(Context context, final OnSortTypeItemClick click) {
        window = new PopupMenuWindow(context);
        window.addItem(R.string.netdisk_sort_name_order, () -> click.itemClick(SortType.ByNameOrder));
        window.addItem(R.string.netdisk_sort_name_reverse, () -> click.itemClick(SortType.ByNameReverse));
        window.addItem(R.string.netdisk_sort_time_order, () -> click.itemClick(SortType.ByTimeOrder));
        window.addItem(R.string.netdisk_sort_time_reverse, () -> click.itemClick(SortType.ByTimeReverse));
    }

    public void show(View parent, int y) {
        // The popup is placed at the top of the parent's window, moved down by y pixels.
        window.showAtLocation(parent, Gravity.TOP, 0, y);
    }
}
