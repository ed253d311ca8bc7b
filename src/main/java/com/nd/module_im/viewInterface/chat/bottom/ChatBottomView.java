/*
 * A vertical bar with a text field above a row of menu items. setBottomMenuData rebuilds the row
 * from a function list, labels and tags each item with its function's id, and forwards item clicks
 * to that function's onClick. getCameraAction supplies a runnable that can serve as a camera
 * function's action.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

/**
 * A chat's input bar and its bottom menu, one item per function.
 */
public class ChatBottomView extends LinearLayout {
    private final EditText editText;
    private final LinearLayout menu;

    public ChatBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        menu = new LinearLayout(context);
        addView(editText);
        addView(menu);
    }

    public EditText getEditText() {
        return editText;
    }

    /** Shows the functions; an item is tagged with its function's id. */
    public void setBottomMenuData(List<IBottomFunction> functions) {
        // Cleared first, so a later call replaces the menu instead of appending to it.
        menu.removeAllViews();
        for (final IBottomFunction function : functions) {
            TextView item = new TextView(getContext());
            item.setText(function.getId());
            item.setTag(function.getId());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick();
                }
            });
            menu.addView(item);
        }
    }

    /** Takes a photo with the camera app. */
    public Runnable getCameraAction() {
        // The view's context must be an Activity, or the cast fails. The capture result returns to
        // that activity with request code 0.
        return new Runnable() {
            @Override
            public void run() {
                ((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
            }
        };
    }
}
