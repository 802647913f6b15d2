/*
 * Gallery that moves at most one item per fling by turning each fling into a single left or right
 * D-pad press. It also takes over touch events from its children once a horizontal drag passes the
 * paging touch slop. It shares the static Configure.isMove flag with other code, setting it on
 * down and clearing it on fling, up, cancel and pointer-up.
 */
package com.mivetia.oohla.widget.tabletop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.oohla.android.utils.LogUtil;

/**
 * GALLERY滑动一格。
 */
public class SingleGallery extends Gallery {

	float lastX;
	boolean isDragged = false;

	public SingleGallery(Context context) {
		super(context);
	}

	public SingleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SingleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Configure.isMove = false;
		// A positive X velocity, with the finger moving right, goes to the previous item via
		// DPAD_LEFT; anything else goes to the next.
		if (velocityX > 0) {
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}
		return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once a drag has been detected, the rest of the gesture is intercepted until it is
		// cleared.
		if (isDragged) {
			return true;
		}
		// The down is fed to this gallery's own onTouchEvent so it sees the gesture start, but
		// returns false so children still receive it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			onTouchEvent(event);
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only pointer 0's horizontal travel since the down is compared with the scaled paging
			// slop; smaller moves stay with the children.
			final float xDiff = Math
					.abs(MotionEventCompat.getX(event, 0) - lastX);
			// Start scrolling if the touch event has dragged beyond the
			// touch
			// slop threshold
			if (xDiff > ViewConfigurationCompat
					.getScaledPagingTouchSlop(ViewConfiguration
							.get(getContext()))) {
				isDragged = true;
			} else {
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			isDragged = false;
		}
		return isDragged;
	}

	// 按下时标记移动，抬起或取消时清除标记
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Configure.isMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			Configure.isMove = false;
			isDragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			Configure.isMove = false;
			isDragged = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Configure.isMove = false;
			isDragged = false;
			break;
		default:
			break;
		}
		LogUtil.debug(">>>>>> Configure.isMove " + Configure.isMove + ", action " + e.getAction());
		return super.onTouchEvent(e);
	}
}
