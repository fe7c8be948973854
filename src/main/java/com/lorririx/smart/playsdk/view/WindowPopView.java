/*
 * Frame container for the floating video that overlays a bold white subtitle with a black shadow,
 * anchored at the bottom centre. Each constructor creates the subtitle, and each size change
 * adjusts its text size and bottom padding to the view's height.
 */
package com.lorririx.smart.playsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.playsdk.R;

/**
 * 小窗口
 */
@SuppressLint("NewApi")
public class WindowPopView extends FrameLayout {
	
	/**
	 * Initial subtitle text size in pixels, used as the upper bound when the text is shrunk.
	 */
	private float baseTextSize;
	private static final String TAG = WindowPopView.class.getSimpleName();
	private TextView subtitleText;

	@SuppressWarnings("deprecation")
	public WindowPopView(Context context) {
		super(context);
		initViews(context);
	}

	public WindowPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public WindowPopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}


	@SuppressWarnings("deprecation")
	private void initViews(Context context) {

		subtitleText = new TextView(context);
		LayoutParams lay = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		subtitleText.setLayoutParams(lay);
		subtitleText.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		this.addView(subtitleText);
		subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
		subtitleText.setPadding(10, 10, 10, 10);
		subtitleText.setShadowLayer(1, 5, 5, Color.BLACK);
		subtitleText.setTextColor(context.getResources().getColor(R.color.white));
		baseTextSize = subtitleText.getTextSize();
		LogHelper.info(TAG, "字体大小 :　" + baseTextSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Text shrinks to a sixth of the height only when that is below the initial size: a view
		// 120 px tall gives 20 px text and 8 px bottom padding. Taller views leave the current
		// size unchanged.
		int size = h / 6;
		if (size < baseTextSize) {
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		subtitleText.setPadding(10, 10, 10, h / 15);
	}

	public void setSubText(String text) {
		// A null text, or "NULL" in any letter case, clears and hides the subtitle; any other text
		// shows it.
		if (text == null || text.equalsIgnoreCase("NULL")) {
			subtitleText.setText("");
			subtitleText.setVisibility(View.GONE);
		} else {
			subtitleText.setVisibility(View.VISIBLE);
			subtitleText.setText(text);
		}
	}

}
