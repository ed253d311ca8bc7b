/*
 * Form item on the selector layout whose tag is always 0. The hint can be a string or a string
 * resource id, which is resolved through the application context.
 */
package com.nd.sdp.uc.nduc.bean.databinding;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.util.ResourceUtil;

/**
 * 选择项：点击后选择，选中的文字显示在项上
 */
public class ItemSelector extends Item {

    public ItemSelector(String text, int hintRes) {
        this(text, ResourceUtil.getString(hintRes));
    }

    public ItemSelector(String text, String hint) {
        super(R.layout.nduc_item_selector, 0, text, hint);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
