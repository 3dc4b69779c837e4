/*
 * LinearLayout.LayoutParams subclass whose four constructors each forward straight to the matching
 * superclass constructor, so it adds no fields or behaviour of its own.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutParams extends LinearLayout.LayoutParams {

	public LinearLayoutParams(int width, int height) {
		super(width, height);
	}

	public LinearLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public LinearLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public LinearLayoutParams(ViewGroup.MarginLayoutParams source) {
		super(source);
	}
}
