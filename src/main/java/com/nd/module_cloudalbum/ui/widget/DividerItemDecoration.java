/*
 * Draws the theme's list divider below each visible child of a vertical list and reserves space
 * for it through item offsets. The right end can be pulled in by a margin. If the theme has no
 * divider drawable, neither method does anything.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分隔线（系统 listDivider），右侧可留出边距
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private int mRightMargin;

    public DividerItemDecoration(Context context, int orientation) {
        // The drawable comes from the theme's listDivider attribute and can be null; the array is
        // recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    public void setDividerRightMargin(int rightMargin) {
        mRightMargin = rightMargin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || mOrientation != LinearLayoutManager.VERTICAL) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The margin shortens only the right end. For example, width 1080, right padding 0 and
        // margin 48 end the line at 1080 - 48 = 1032.
        int right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each divider starts at the child's bottom edge and fills the gap that getItemOffsets
            // reserved there.
            int top = child.getBottom();
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Vertical lists reserve the divider's height under each item. Other orientations reserve
        // its width on the right, but onDraw paints only for vertical lists.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
