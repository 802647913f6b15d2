/*
 * Wheel picker that draws adapter items as text around a centered row and changes the selection by
 * vertical drag. currentItem is the selected index and scrollOffset is the drag distance not yet
 * turned into whole rows; touch handling updates both and onDraw reads them. In cyclic mode
 * indices wrap around the adapter, otherwise dragging stops at the ends. Once laid out, row height
 * is the view height divided by five; before that it is 40 dp.
 */
package com.mivetia.oohla.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：上下拖动选择一项，中间一行是当前项
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultItemHeight;
    private ArrayWheelAdapter<?> adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private float lastY;
    private float scrollOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultItemHeight = (int) (40 * density);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public int getVisibleItems() {
        return VISIBLE_ITEMS;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的位置：循环时折回，否则不变
     */
    public void setCurrentItem(int index) {
        // Ignored when there is no adapter or it is empty, which also keeps count from being zero
        // in the modulo below.
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            // The double modulo maps any integer into 0..count-1; with count 5, -1 gives 4 and 7
            // gives 2.
            index = (index % count + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private int getItemHeight() {
        // Integer division, so a 203 px view gives 40 px rows.
        return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : defaultItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec. Height asks for five default rows (200 px at density 1)
        // but gives way to an exact spec or a smaller at-most spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // The two lines mark the center row and use the text paint while its alpha is still full.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int count = adapter.getItemsCount();
        // One extra row above and below the five visible ones, so rows shifted by scrollOffset
        // still show at the edges.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            // In cyclic mode the index wraps; otherwise indices past either end get null from the
            // adapter and are skipped.
            if (isCyclic) index = (index % count + count) % count;
            String text = adapter.getItem(index);
            if (text == null) continue;
            paint.setAlpha(i == 0 ? 255 : 110);
            // Subtracting the mean of ascent and descent centers the text on its row's center
            // line, and scrollOffset moves all rows with the finger.
            float y = centerY + i * itemHeight + scrollOffset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter the touch is not consumed; otherwise returning true keeps the rest of
        // the gesture coming to this view.
        if (adapter == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger movement since the last event; a positive value means dragging
                // down.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = getItemHeight();
                // 拖过半行就换到相邻的一项；到了两端（不循环时）停住
                while (scrollOffset > itemHeight / 2f && (isCyclic || currentItem > 0)) {
                    setCurrentItem(currentItem - 1);
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2f && (isCyclic || currentItem < adapter.getItemsCount() - 1)) {
                    setCurrentItem(currentItem + 1);
                    scrollOffset += itemHeight;
                }
                // Limits the offset to half a row each way, which holds the wheel in place at an
                // end in non-cyclic mode.
                scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
                break;
            default:
                // Up, cancel and every other action clear the partial offset, so the wheel snaps
                // to the current item.
                scrollOffset = 0;
                break;
        }
        invalidate();
        return true;
    }
}
