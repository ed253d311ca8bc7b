/*
 * A FrameLayout whose children are all centred on one point; setCenter stores that point and
 * requests layout so the children move.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;

/**
 * Lays its children out centred on a point, where a dismissed badge pops.
 */
public class BubbleLayout extends FrameLayout {
    private int mCenterX;
    private int mCenterY;

    public BubbleLayout(Context context) {
        super(context);
    }

    public void setCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds passed in are ignored; each child is placed only by the stored centre, in
        // this layout's own coordinates.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: centre (100, 200) and a 40x30 child give bounds (80, 185, 120, 215).
            int l = mCenterX - child.getMeasuredWidth() / 2;
            int t = mCenterY - child.getMeasuredHeight() / 2;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }
}
