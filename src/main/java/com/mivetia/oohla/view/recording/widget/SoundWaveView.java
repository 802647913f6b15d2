/*
 * Custom view that draws a symmetric sound wave whose height follows a level fed in through
 * pushValue. While the view is visible, a handler loop every 80 ms shrinks the level by 15% and
 * flips the wave's direction, then asks for a redraw. onDraw turns the clamped level into seven
 * points across the width and joins them with cubic curves.
 */
package com.mivetia.oohla.view.recording.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SoundWaveView extends View {

    private static final String TAG = SoundWaveView.class.getSimpleName();
    private static final int REFRESH_INTERVAL = 80;
    /**
     * Level that fills half the view height; larger sums are clamped.
     */
    private static final int MAX_VALUE = 50000;
    /**
     * Fraction removed from the level on each refresh tick.
     */
    private static final float DEC_VALUE = 0.15f;
    private Handler mHandler = new Handler();
    private Paint mPaint =new Paint();
    private int mCurValue = 0;
    /**
     * Toggled every tick so successive frames mirror the wave about the centre line.
     */
    private boolean mReverse = false;
    
    private Runnable mDecRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while shown, so the loop ends by itself once the view leaves the
            // screen.
            if(isShown() == true) {
                mHandler.postDelayed(this, REFRESH_INTERVAL);
                decValue();
                mReverse = !mReverse;
                postInvalidate();
            }
        }
    };
    
    public SoundWaveView(Context context) {
        super(context);
        init(context);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    public void init(Context context) {
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Starts the decay loop on becoming visible and cancels any pending tick otherwise.
        if(visibility == View.VISIBLE) {
            mHandler.post(mDecRunnable);
        } else {
            mHandler.removeCallbacks(mDecRunnable);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int mid = height/2;
        // Six equal gaps between seven points; width/6 is integer division, so 100 px gives 16 and
        // the last point lands at 96.
        float space = width/6;
        int curValue = mCurValue > MAX_VALUE? MAX_VALUE : mCurValue;
        // Amplitude scales linearly: height 200 (mid 100) and level 25000 give realHeight 50, so
        // the middle peak sits at 150 or 50.
        float realHeight = (float) (curValue/(double)(MAX_VALUE)*mid);
        int dir = mReverse ? -1 : 1;

        Path path = new Path();
        
        path.moveTo(0, mid);
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(0*space, mid));
        points.add(new PointF(1*space, mid + dir*realHeight/4));
        points.add(new PointF(2*space, mid - dir*realHeight/2));
        points.add(new PointF(3*space, mid + dir*realHeight/1));
        points.add(new PointF(4*space, mid - dir*realHeight/2));
        points.add(new PointF(5*space, mid + dir*realHeight/4));
        points.add(new PointF(6*space, mid));
        
        for (int i = 0; i < points.size() - 1; ++i) {
            PointF p1 = points.get(i);
            PointF p2 = points.get(i+1);
            addBeizerLine(path, p1.x, p1.y, p2.x, p2.y);
        }
        
        canvas.drawPath(path, mPaint);
    }

    /**
     * Both control points sit at the horizontal midpoint, so each segment leaves and reaches its
     * end points flat, giving a smooth S between neighbouring points.
     */
    private void addBeizerLine(Path path, float x1, float y1, float x2, float y2) {
        float deltaX = x2 - x1;
        path.moveTo(x1, y1);
        path.cubicTo(x1 + deltaX * 0.5f, y1, x1 + deltaX * 0.5f, y2, x2, y2);
    }
    
    public void pushValue(int value) {
        // Values add up between ticks and are only capped at MAX_VALUE, so rapid pushes raise the
        // wave until decay pulls it back.
        mCurValue += value;
        if(mCurValue > MAX_VALUE) {
            mCurValue = MAX_VALUE;
        }
    }
    
    private void decValue() {
        // The compound assignment truncates back to int: 1000 becomes 850, and 1 becomes 0, so the
        // level settles at zero.
        mCurValue *= (1 - DEC_VALUE);
    }

}
