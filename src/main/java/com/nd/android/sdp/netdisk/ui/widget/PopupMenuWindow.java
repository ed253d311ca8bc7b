/*
 * Focusable, full-width popup that holds a vertical column of text items. Each addItem call
 * appends one TextView that runs its Runnable when tapped. dismissOnClick is read on every tap, so
 * changing it after items are added still takes effect.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 竖排文字项的弹出窗口;点一项即执行该项(默认先关闭窗口)。网盘的排序、菜单、分享弹窗共用。
 */
class PopupMenuWindow extends PopupWindow {
    private final LinearLayout items;
    boolean dismissOnClick = true;

    PopupMenuWindow(Context context) {
        // The last argument makes the popup focusable, so it takes input focus while it is shown.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        items = (LinearLayout) getContentView();
        items.setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    void addItem(int textRes, final Runnable action) {
        TextView item = new TextView(items.getContext());
        item.setText(textRes);
        // These padding values are in pixels, not dp.
        item.setPadding(32, 24, 32, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default true the window closes before the action runs; with false it
                // stays open and the caller closes it.
                if (dismissOnClick) {
                    dismiss();
                }
                action.run();
            }
        });
        items.addView(item);
    }
}
