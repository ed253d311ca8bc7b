/*
 * Holds the ordered entries the form adapter shows, with callers keeping the complete button as
 * the final entry. Inserts and trims work around that final entry, and text lookups go by item
 * tag.
 */
package com.nd.sdp.uc.nduc.helper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.bean.databinding.Item;
import com.nd.sdp.uc.nduc.bean.databinding.base.IDataBindingAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单的项列表，最后一项为完成按钮
 */
public class LayoutDataHelper {
    private final List<IDataBindingAdapterItem> mItems = new ArrayList<>();

    public LayoutDataHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<IDataBindingAdapterItem> getItems() {
        return mItems;
    }

    public void addItem(IDataBindingAdapterItem item) {
        mItems.add(item);
    }

    /**
     * 加在最后一项（完成按钮）之前
     */
    public void addItemBeforeLast(IDataBindingAdapterItem item) {
        // Needs a non-empty list: with [title, button] the new item lands at index 1, just before
        // the button. On an empty list the index is -1 and add throws.
        mItems.add(mItems.size() - 1, item);
    }

    /**
     * 只保留前 index 项与最后一项
     */
    public void subLayoutOfIndexWithLast(int index) {
        // With 5 entries and index 2, entries 2 and 3 are cleared, leaving [0, 1, last]; an index
        // at or past size - 1 leaves the list unchanged.
        if (index < mItems.size() - 1) {
            mItems.subList(index, mItems.size() - 1).clear();
        }
    }

    public int indexOf(IDataBindingAdapterItem item) {
        return mItems.indexOf(item);
    }

    /**
     * 标签为 tag 的项的文字，无此项时为 null
     */
    public String getTextFromItemByTag(int tag) {
        // The first match wins when several items share a tag, and entries that are not Item are
        // skipped.
        for (IDataBindingAdapterItem item : mItems) {
            if (item instanceof Item && ((Item) item).getTag() == tag) {
                return ((Item) item).getText();
            }
        }
        return null;
    }
}
