/*
 * Spins a CircleImageView by rotating the canvas around the view centre before the parent draws
 * it. start() posts a runnable to the handler; each tick requests a redraw, advances mRotation and
 * reposts itself after mStep ms, while pause() and reset() remove pending ticks, reset also
 * returning the angle to 0.
 */
package com.mivetia.oohla.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 圆圈的旋转动画
 */
public class RotationCircleImageView extends CircleImageView {
    private float mSpeed = 15;
    private int mStep = 16;
    private float mRotation = 0f;
    private Handler mHandler = new Handler();

    public RotationCircleImageView(Context context) {
        super(context);
        init();
    }

    public RotationCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotationCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Overrides View.getRotation to return the canvas spin angle instead of the view's rotation
     * property.
     */
    public float getRotation() {
        return mRotation;
    }

    public void reset() {
        mRotation = 0f;
        mHandler.removeCallbacks(mRotateRunnable);
    }

    public void start() {
        mHandler.removeCallbacks(mRotateRunnable);
        mHandler.postDelayed(mRotateRunnable, mStep);
    }

    public void pause() {
        mHandler.removeCallbacks(mRotateRunnable);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(mRotation, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    private Runnable mRotateRunnable = new Runnable() {
        @Override
        public void run() {
            // A hidden view stops the loop without reposting, so start() must be called again to
            // resume.
            if (!isShown()) return;
            refresh();
            // Each tick adds 16 / 1000 * 15 = 0.24 degrees, about 15 degrees per second when ticks
            // run on time.
            mRotation += (float) mStep / 1000 * mSpeed;
            if (mRotation > 360) {
                mRotation -= 360;
            }

            mHandler.postDelayed(this, mStep);
        }
    };

    private void init() {
    }
}
