/*
 * Form item for the complete button. It uses the button layout with an empty hint, and its enabled
 * flag stays false until setEnable is called; that flag decides whether a click completes the
 * form.
 */
package com.nd.sdp.uc.nduc.bean.databinding;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 按钮项（完成按钮）：可用时点击生效
 */
public class ItemButton extends Item {
    private boolean mEnable;

    public ItemButton(int tag, String text) {
        super(R.layout.nduc_item_button, tag, text, "");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
