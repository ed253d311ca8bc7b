/*
 * A singleton that adds the dragged-badge view and the pop layout to the window manager taken from
 * the given context, and removes them again. Both pairs of public methods go through the private
 * add and remove helpers, which check the view's parent first: a view that already has a parent is
 * not added again, and a view without one is not removed.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Puts the dragged badge and its pop into window overlays and takes them away again.
 */
public final class GooViewManager {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final GooViewManager INSTANCE = new GooViewManager();

    private GooViewManager() {
    }

    public static GooViewManager getInstance() {
        return INSTANCE;
    }

    public void addGooViewToWindow(Context context, MyShapeDrawable gooView, WindowManager.LayoutParams params) {
        add(context, gooView, params);
    }

    public void clearGooViewsFromWindow(Context context, MyShapeDrawable gooView) {
        remove(context, gooView);
    }

    public void addBubbleToWindow(Context context, BubbleLayout bubble, WindowManager.LayoutParams params) {
        add(context, bubble, params);
    }

    public void clearBubblesFromWindow(Context context, BubbleLayout bubble) {
        remove(context, bubble);
    }

    private static void add(Context context, View view, WindowManager.LayoutParams params) {
        if (view.getParent() == null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        }
    }

    private static void remove(Context context, View view) {
        if (view.getParent() != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }
}
