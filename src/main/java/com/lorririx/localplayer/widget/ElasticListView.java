/*
 * ListView with a fixed vertical over-scroll of 120 density-independent pixels. Every constructor
 * sets the limit up, and overScrollBy applies it, letting the list stretch past its ends.
 */
package com.lorririx.localplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

public class ElasticListView extends ListView {

	public ElasticListView(Context context) {
		super(context);
		initOverScrollDistance();
	}

	public ElasticListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOverScrollDistance();
	}

	public ElasticListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOverScrollDistance();
	}

	private int overScrollDistance;

	private void initOverScrollDistance() {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// Converted to pixels by the screen density: at density 2.0 this is 240 px, and at 1.0 it
		// is 120 px.
		overScrollDistance = (int) (120 * dm.density);
	}

	/**
	 * Horizontal limits pass through unchanged.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The incoming maxOverScrollY is replaced by our own overscroll distance
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, overScrollDistance,
				isTouchEvent);
	}

}
