/*
 * Holds one form row for a data-binding list: its layout id, tag, text, hint and whether it is
 * clickable. Changing the text tells the attached data listener to re-check whether the data is
 * enabled. performClick forwards to the click listener only while the item is clickable. Both
 * listeners are optional and may be null.
 */
package com.nd.sdp.uc.nduc.bean.databinding;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.nduc.bean.databinding.base.IDataBindingAdapterItem;

/**
 * 表单项：布局、标签、文字与提示；文字改变时通知数据监听
 */
public class Item implements IDataBindingAdapterItem {
    private final int mLayoutId;
    private int mTag;
    private String mText;
    private String mHint;
    /**
     * True by default, so a new item forwards clicks as soon as a click listener is set.
     */
    private boolean mClickable = true;
    private OnItemClickListener mOnItemClickListener;
    private OnItemDateListener mOnItemDataListener;

    public Item(int layoutId, int tag, String text, String hint) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mLayoutId = layoutId;
        mTag = tag;
        mText = text;
        mHint = hint;
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        // Only text changes notify; setTag and setClickable never call onDataEnableChange.
        if (mOnItemDataListener != null) {
            mOnItemDataListener.onDataEnableChange();
        }
    }

    public String getHint() {
        return mHint;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemDateListener getOnItemDataListener() {
        return mOnItemDataListener;
    }

    public void setOnItemDataListener(OnItemDateListener listener) {
        mOnItemDataListener = listener;
    }

    public void performClick() {
        if (mClickable && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    public interface OnItemDateListener {
        /**
         * Called by whatever owns the listener to judge one item; Item itself only ever calls
         * onDataEnableChange.
         */
        boolean isDataEnable(Item item);

        void onDataEnableChange();
    }
}
