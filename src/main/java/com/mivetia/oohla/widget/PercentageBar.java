/*
 * Draws a circular progress arc: the fraction in mPercentage, where 1 is a full circle, is swept
 * clockwise from the top in the accent colour. onSizeChanged fixes centre and radius,
 * setPercentage stores the value and requests a redraw, and draw builds the arc from both.
 */
package com.mivetia.oohla.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivetia.oohla.bydcare.R;

//百分比圆
public class PercentageBar extends View {

    private Point mCenter;
    private int mRadius;
    private Paint mPaint;

    private int mIndicatorColor;

    private float mPercentage;

    public PercentageBar(Context context) {
        super(context);
        mCenter = new Point();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentage = 0f;

        init();
    }

    public PercentageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenter = new Point();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentage = 0f;
        init();
    }

    public PercentageBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCenter = new Point();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentage = 0f;
        init();
    }

    private void init() {
        mIndicatorColor = getContext().getResources().getColor(R.color.colorAccent);
    }

    public void setPercentage(float percentage) {
        mPercentage = percentage;
        invalidate();
    }

    public float getPercentage() {
        return mPercentage;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side, so the circle fits a non-square view; a 200x120 view gives radius
        // 60 centred at (100,60).
        mRadius = Math.min(w, h) / 2;
        mCenter.set(w / 2, h / 2);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Integer division makes the stroke radius/8 rounded down, e.g. 60 gives 7; the oval is
        // inset by half the stroke so the whole stroke stays inside the view.
        float size = mRadius / 8;
        RectF rectF = new RectF(mCenter.x - mRadius + size/2, mCenter.y - mRadius + size/2, mCenter.x + mRadius - size/2, mCenter.y + mRadius - size/2);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size);
        // The start angle -90 is twelve o'clock; a percentage of 0.25 sweeps 90 degrees, and
        // values above 1 are not clamped.
        canvas.drawArc(rectF, -90, 360 * mPercentage, false, mPaint);
    }
}
