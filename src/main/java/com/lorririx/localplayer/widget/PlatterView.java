/*
 * ViewGroup that tiles up to four children into halves or quadrants of its own bounds, leaving a 2
 * px gutter around the centre lines. With zero or more than four children, nothing is laid out.
 */
package com.lorririx.localplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorririx.smart.common.util.LogHelper;

public class PlatterView extends ViewGroup {

	private static final String logTag = PlatterView.class.getSimpleName();

	public PlatterView(Context context) {
		super(context);
	}

	public PlatterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlatterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LogHelper.debug(
				logTag,
				"onLayout() called with " + "changed = [" + changed + "], l = ["
						+ l + "], t = [" + t + "], r = [" + r + "], b = [" + b
						+ "]");
		int childcount = getChildCount();
		// Children are placed in this view's own coordinates, which start at 0,0.
		r -= l;
		b -= t;
		l = 0;
		t = 0;
		// Since l and t are now 0, cx and cy are half the width and height. For example, a 400 by
		// 300 view gives cx 200 and cy 150, so two children span 0-199 and 201-400.
		int cx = (r + l) / 2;
		int cy = (b + t) / 2;
		if (childcount == 1) {
			getChildAt(0).layout(l, t, r, b);
		} else if (childcount == 2) {
			getChildAt(0).layout(l, t, cx - 1, b);
			getChildAt(1).layout(cx + 1, t, r, b);
		} else if (childcount == 3) {
			getChildAt(0).layout(l, t, cx - 1, b);
			getChildAt(1).layout(cx + 1, t, r, cy - 1);
			getChildAt(2).layout(cx + 1, cy + 1, r, b);
		} else if (childcount == 4) {
			getChildAt(0).layout(l, t, cx - 1, cy - 1);
			getChildAt(1).layout(cx + 1, t, r, cy - 1);
			getChildAt(2).layout(l, cy + 1, cx - 1, b);
			getChildAt(3).layout(cx + 1, cy + 1, r, b);
		}
	}
}
