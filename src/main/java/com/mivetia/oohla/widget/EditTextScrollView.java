/*
 * A ScrollView that leaves touches to an inner EditText when that field can scroll its own text.
 * After each layout change it rebuilds a list of all descendant EditTexts. On each intercepted
 * touch it checks whether the raw touch point falls inside one of their visible rectangles.
 */
package com.mivetia.oohla.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.oohla.android.utils.LogUtil;

import java.util.ArrayList;

public class EditTextScrollView extends ScrollView {

	ArrayList<EditText> editTexts = new ArrayList<EditText>(2);

	public EditTextScrollView(Context context) {
		super(context);
	}

	public EditTextScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		for (EditText e : editTexts) {
			Rect r = new Rect();
			e.getGlobalVisibleRect(r);
			// Compares the touch's raw coordinates against the field's global visible rectangle.
			if (r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				LogUtil.debug("onInterceptTouchEvent: FIND");
				try {
					if (e.canScrollVertically(1) || e.canScrollVertically(-1)) {
						// Returning false keeps the gesture with the EditText instead of letting
						// the ScrollView take it.
						return false;
					}
				} catch(Exception ex) {//无法判断滚动时的备用方法
					if(e.getLineCount() > 5) {//5行就认为可以滚动了
						return false;
					}
				}
			}
		}

		LogUtil.debug("onInterceptTouchEvent: NOT FIND");

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// The list is rebuilt only when the layout changes, so an EditText added without a
			// layout change is not found until the next one.
			editTexts.clear();
			getAllSpecialViews(this);
		}
	}

	/**
	 * Recursion stops at each EditText and descends only into other ViewGroups.
	 */
	private void getAllSpecialViews(ViewGroup vg) {
		int childrenCount = vg.getChildCount();
		for (int i = 0; i < childrenCount; i++) {
			View v = vg.getChildAt(i);
			if (v instanceof EditText) {
				editTexts.add((EditText) v);
			} else if (v instanceof ViewGroup) {
				getAllSpecialViews((ViewGroup) v);
			}
		}
	}

}
