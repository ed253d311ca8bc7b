package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.yhxy.R;

/**
 * Drag-to-dismiss listener: on press it lifts a MyShapeDrawable copy of the view into a window
 * overlay, then turns its disappear or reset callback into a pop animation or a restore, and
 * passes the result on to onDisappear or onReset.
 */
public abstract class GooViewListener implements View.OnTouchListener, MyShapeDrawable.OnDisappearListener {
    private final Context mContext;
    private MyShapeDrawable mGooView;
    private View point;
    private WindowManager.LayoutParams mParams;
    private Handler mHandler;


    /**
     * Depend on a view than will be touched to make the TouchEvent
     *
     * @param context The run-time context.
     * @param view Must have a screen location on screen.
     * @param colorRes Color of the resource.
     */
    public GooViewListener(Context context, View view, int colorRes) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }
        mContext = context;
        this.point = view;
        mGooView = new MyShapeDrawable(mContext, view, colorRes);
        mParams = new WindowManager.LayoutParams();
        mParams.format = PixelFormat.TRANSLUCENT;
        // Bound to the main looper so the delayed removal of the pop overlay runs on the UI
        // thread, whichever thread built this listener.
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * Modify the color of mGooView.
     * @param colorRes The color resource.
     */
    public void setColorRes(int colorRes) {
        if (mGooView != null) {
            mGooView.setColorRes(colorRes);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = MotionEventCompat.getActionMasked(motionEvent);
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent p = view.getParent();
            // Keeps a scrolling parent from taking over the gesture, so the rest of the drag still
            // reaches this listener.
            p.requestDisallowInterceptTouchEvent(true);
            Log.d("TAG","rawX: " + motionEvent.getRawX() + " rawY: " + motionEvent.getRawY());
            mGooView.init(view, this);
            GooViewManager.getInstance().addGooViewToWindow(mContext, mGooView, mParams);
            // The source view stays hidden while its copy is dragged; only reset() shows it again,
            // and disappear() leaves it hidden.
            point.setVisibility(View.INVISIBLE);
        }
        // Events are forwarded only while the overlay is attached; once disappear or reset removes
        // it, the rest of the gesture is consumed but ignored.
        if (mGooView.getParent() != null) {
            mGooView.onTouchEvent(motionEvent);
        }
        return true;
    }

    @Override
    public void disappear(PointF dragCenter) {
        GooViewManager.getInstance().clearGooViewsFromWindow(mContext, mGooView);
        // The FrameLayout for layout the center in the correct place.
        final BubbleLayout bubbleLayout = new BubbleLayout(mContext);
        final ImageView boom = new ImageView(mContext);
        boom.setImageResource(R.drawable.anim_bubble_pop);
        // The cast needs anim_bubble_pop to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        final AnimationDrawable mAnimDrawable=(AnimationDrawable) boom.getDrawable();
        // dragCenter is in screen coordinates; the y is shifted up by the status bar height so the
        // pop is centred where the drag ended.
        bubbleLayout.setCenter((int) dragCenter.x, (int) dragCenter.y - Utils.getStatusBarHeight(point));
        bubbleLayout.addView(boom, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        GooViewManager.getInstance().addBubbleToWindow(mContext, bubbleLayout, mParams);
        mAnimDrawable.start();
        // The pop overlay is removed after a fixed 501 ms, so a longer animation is cut off at
        // that point.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GooViewManager.getInstance().clearBubblesFromWindow(mContext, bubbleLayout);
            }
        }, 501);
        // Call the abstract method for user.
        onDisappear(dragCenter);
    }

    @Override
    public void reset(boolean outOfRange) {
        if (point != null) {
            point.setVisibility(View.VISIBLE);
        }
        GooViewManager.getInstance().clearGooViewsFromWindow(mContext, mGooView);
        // The subclass callback runs after the overlay is cleared, so it sees the source view
        // visible again.
        onReset(outOfRange);
    }

    /**
     * The farest drag distance.
     *
     * @param dipDistance The drag distance.
     */
    public void setFarestDragDistance(@IntRange(from = 0) int dipDistance) {
        // @IntRange is only a lint hint, so negative values are still rejected at run time.
        if (dipDistance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }
        if (mGooView != null) {
            mGooView.setFarestDragDistance(dipDistance);
        }
    }

    /**
     * @param dipDistance The reset distance.
     */
    public void setResetDistance(@IntRange(from = 0) int dipDistance) {
        if (dipDistance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }
        if (mGooView != null) {
            mGooView.setResetDistance(dipDistance);
        }
    }

    /**
     * Modify the radius of the stick circle.
     * @param dip The radius in dip.
     */
    public void setStickCircleRadiusDip(int dip) {
        if (mGooView != null) {
            mGooView.setStickCircleRadiusDip(dip);
        }
    }

    /**
     * Modify the minimum radius of the stick circle.
     * @param dip The radius in dip.
     */
    public void setStickCircleMinRadiusDip(int dip) {
        if (mGooView != null) {
            mGooView.setStickCircleMinRadiusDip(dip);
        }
    }

    public abstract void onReset(boolean outOfRange);
    public abstract void onDisappear(PointF dragCenter);
}
