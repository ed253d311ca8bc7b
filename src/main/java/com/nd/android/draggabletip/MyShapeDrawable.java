package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The dragged copy of a badge, drawn in a window overlay in screen coordinates. A stick circle stays
 * where the badge was and shrinks as the copy moves away, joined to it by a goo bridge; past the
 * farthest drag distance the bridge breaks for good. On release a broken bridge away from the
 * start (beyond the reset distance) makes the badge disappear; anything else resets it.
 */
public class MyShapeDrawable extends View {

    public interface OnDisappearListener {
        void disappear(PointF dragCenter);

        void reset(boolean outOfRange);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final PointF mStickCenter = new PointF();
    private final PointF mDragCenter = new PointF();
    private float mStickRadius;
    private float mStickMinRadius;
    private float mFarestDistance;
    private float mResetDistance;
    private float mDragRadius;
    private int mStatusBarHeight;
    private Bitmap mCopy;
    private boolean mOutOfRange;
    private OnDisappearListener mListener;

    public MyShapeDrawable(Context context, View view, int colorRes) {
        super(context);
        setColorRes(colorRes);
        setStickCircleRadiusDip(10);
        setStickCircleMinRadiusDip(3);
        setFarestDragDistance(80);
        setResetDistance(30);
    }

    /**
     * Starts a drag of {@code view}: its copy and both circles at its centre on screen.
     */
    public void init(View view, OnDisappearListener listener) {
        mListener = listener;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mStickCenter.set(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
        mDragCenter.set(mStickCenter.x, mStickCenter.y);
        mDragRadius = Math.min(view.getWidth(), view.getHeight()) / 2f;
        mCopy = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mCopy));
        mStatusBarHeight = Utils.getStatusBarHeight(view);
        mOutOfRange = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        mDragCenter.set(event.getRawX(), event.getRawY());
        if (distance() > mFarestDistance) {
            mOutOfRange = true;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (mOutOfRange && distance() > mResetDistance) {
                mListener.disappear(new PointF(mDragCenter.x, mDragCenter.y));
            } else {
                mListener.reset(mOutOfRange);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mListener.reset(mOutOfRange);
        }
        invalidate();
        return true;
    }

    private float distance() {
        return (float) Math.hypot(mDragCenter.x - mStickCenter.x, mDragCenter.y - mStickCenter.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCopy == null) {
            return;
        }
        canvas.save();
        // The overlay starts below the status bar; the centres are on the screen.
        canvas.translate(0, -mStatusBarHeight);
        if (!mOutOfRange) {
            float radius = mStickRadius - (mStickRadius - mStickMinRadius) * distance() / mFarestDistance;
            canvas.drawCircle(mStickCenter.x, mStickCenter.y, radius, mPaint);
            // The bridge: from the stick circle's sides to the drag circle's, curving through the
            // middle.
            double angle = Math.atan2(mDragCenter.y - mStickCenter.y, mDragCenter.x - mStickCenter.x);
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            float midX = (mStickCenter.x + mDragCenter.x) / 2;
            float midY = (mStickCenter.y + mDragCenter.y) / 2;
            mPath.reset();
            mPath.moveTo(mStickCenter.x + radius * sin, mStickCenter.y - radius * cos);
            mPath.quadTo(midX, midY, mDragCenter.x + mDragRadius * sin, mDragCenter.y - mDragRadius * cos);
            mPath.lineTo(mDragCenter.x - mDragRadius * sin, mDragCenter.y + mDragRadius * cos);
            mPath.quadTo(midX, midY, mStickCenter.x - radius * sin, mStickCenter.y + radius * cos);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
        canvas.drawCircle(mDragCenter.x, mDragCenter.y, mDragRadius, mPaint);
        canvas.drawBitmap(mCopy, mDragCenter.x - mCopy.getWidth() / 2f, mDragCenter.y - mCopy.getHeight() / 2f, null);
        canvas.restore();
    }

    public void setColorRes(int colorRes) {
        mPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setFarestDragDistance(int dipDistance) {
        mFarestDistance = dip2px(dipDistance);
    }

    public void setResetDistance(int dipDistance) {
        mResetDistance = dip2px(dipDistance);
    }

    public void setStickCircleRadiusDip(int dip) {
        mStickRadius = dip2px(dip);
    }

    public void setStickCircleMinRadiusDip(int dip) {
        mStickMinRadius = dip2px(dip);
    }

    private float dip2px(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
