/*
 * Form item for a text input whose layout the caller chooses; the short constructor starts it with
 * empty text and an empty hint.
 */
package com.nd.sdp.uc.nduc.bean.databinding;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 输入框项：输入的文字即项的文字
 */
public class ItemEditText extends Item {

    public ItemEditText(int layoutId, int tag) {
        this(layoutId, tag, "", "");
    }

    public ItemEditText(int layoutId, int tag, String text, String hint) {
        super(layoutId, tag, text, hint);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
