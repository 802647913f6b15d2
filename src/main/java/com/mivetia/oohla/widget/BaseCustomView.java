/*
 * Base for composite LinearLayout widgets. Both constructors store the context and then call
 * onCreateView, where a subclass inflates its layout into itself through setCustomView.
 */
package com.mivetia.oohla.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 自定义控件的基类：构造时调用 onCreateView，子类在其中用 setCustomView 填入自己的布局
 */
public abstract class BaseCustomView extends LinearLayout {

	protected Context context;

	public BaseCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		onCreateView();
	}

	public BaseCustomView(Context context) {
		super(context);
		this.context = context;
		onCreateView();
	}

	/**
	 * Runs from the superclass constructor, so subclass field initializers have not run yet when
	 * it is called.
	 */
	protected abstract void onCreateView();

	/**
	 * 把布局填入本控件
	 */
	protected void setCustomView(int layoutId) {
		LayoutInflater.from(context).inflate(layoutId, this);
	}
}
