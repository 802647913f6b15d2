/*
 * A Button subclass that adds nothing beyond the three standard constructors, so it behaves
 * exactly as a plain Button wherever it is declared.
 */
package com.mivetia.oohla.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class FullScreenButton extends Button {

	public FullScreenButton(Context context) {
		super(context);
		
	}
	
	public FullScreenButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FullScreenButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
