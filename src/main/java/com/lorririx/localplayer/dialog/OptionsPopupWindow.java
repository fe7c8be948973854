/*
 * Shows a drop-down checkbox menu next to an anchor view and reports row clicks to an
 * OptionSelectListener. The constructor picks the menu strings and the height from the listener's
 * class name. It fills the list through OptionsAdapter and shares checkedStates with that adapter.
 * showAt then displays the window, and onItemClick forwards the choice and closes it.
 */
package com.lorririx.localplayer.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorririx.localplayer.R;

/**
 * 
 * popup window
 *
 */
public class OptionsPopupWindow extends PopupWindow implements
		ListView.OnItemClickListener {
	private OptionSelectListener listener;
	private int parentWidth;
    private String ownerName;
    /**
     * Owned by the caller and read by OptionsAdapter when rows are drawn; this class never writes
     * to it.
     */
    boolean[] checkedStates;

	public OptionsPopupWindow(Context context, int parentWidth,
			OptionSelectListener listener, boolean[] checkedStates) {
        super(context);
        this.listener = listener;
        this.checkedStates = checkedStates;
        this.parentWidth = parentWidth;
        // Calling getClass here requires a non-null listener.
        ownerName = listener.getClass().getSimpleName();

        String[] data;
        if("BfDownloadListActivity".equals(ownerName)){
            data = context.getResources().getStringArray(R.array.download_founction_menu_data);
        }else {
            data = context.getResources().getStringArray(R.array.founction_menu_data);
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_title_menu, null);

        setContentView(contentView);
        setWidth(parentWidth / 2);
        if("BfDownloadListActivity".equals(ownerName)){
            // Integer math runs left to right. With parentWidth 720 the width is 360 and the
            // normal height is 720*13/18 = 520; this shorter height is 520*3/4 = 390.
            setHeight(parentWidth * 13 / 18 * 3 / 4);
        }else{
            setHeight(parentWidth * 13 / 18);
        }
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        ListView listview = (ListView) contentView.findViewById(R.id.lv_menus);

        listview.setAdapter(new OptionsAdapter(
                this, data, context));
        listview.setOnItemClickListener(this);
	}

	/**
	 * 
	 * @param anchor
	 *            parent view
	 */
	public void showAt(View anchor) {
		setAnimationStyle(R.style.popupWindowAnimStyle);// 设置进入退出动画
		// The horizontal offset equals parentWidth, so the window is shifted right of the anchor's
		// left edge by that amount.
		showAsDropDown(anchor, parentWidth, 0);
		update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			// Passes the inverse of the row's current state as the requested new state; updating
			// checkedStates is left to the listener.
			listener.onPopMsg(position, !checkedStates[position]);
		}
		dismiss();
	}
}
