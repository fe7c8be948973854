/*
 * Abstract two-button dialog whose window is sized from the screen and whose button clicks are
 * passed on to subclasses. Every constructor runs init, which removes the title bar, inflates
 * message_dialog, sets the width to 70% of the shorter screen side and binds the views. A click on
 * either button copies the edit field's text into one shared MessageHolder and passes it to
 * leftBtnClick or rightBtnClick. The dialog does not close itself, so closing it is left to the
 * subclass.
 */
package com.lorririx.localplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorririx.smart.R;

public abstract class MessageDialog extends Dialog implements View.OnClickListener{
	private TextView titleTextView;
	private TextView messageTextView;
	private EditText messageEditText;
	
	private TextView leftBtnTextView;
	private LinearLayout leftBtnLinearlayout;
	
	private LinearLayout rightBtnLinearlayout;
	private TextView rightBtnTextView;
	/**
	 * One holder is reused for every click and its text is overwritten on each press, so a
	 * subclass that keeps the reference sees later changes.
	 */
	private MessageHolder holder = new MessageHolder();


	public MessageDialog(Context context) {
		super(context);
		init(context);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public MessageDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		this.setCanceledOnTouchOutside( true); //点击Dialog外，Dialog消失
		
		// This must run before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
		setContentView(R.layout.message_dialog);
		
		//获取屏幕管理器
		WindowManager manager = ((Activity) context).getWindowManager();
		// The cast above requires the context to be an Activity; any other Context throws
		// ClassCastException in the constructor.
		Display display = manager.getDefaultDisplay();
		//获取窗体属性
		WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		//设置窗体属性
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		// Example: a 1080x1920 portrait screen gives 1080*0.7 = 756 px, and a 1920x1080 landscape
		// screen also gives 756, because the shorter side is always used.
		double scale = 0.7;
		
		//如果手机屏幕宽度小于高度，采用宽度作为参考
		if (display.getWidth() < display.getHeight()) {
			double shorterSide = display.getWidth();
			attributes.width = (int) (shorterSide * scale);
		} else {
			double shorterSide = display.getHeight();
			attributes.width = (int) (shorterSide * scale);
		}
		this.getWindow().setAttributes(attributes);
		
		//设置弹窗背景
		getWindow().setBackgroundDrawableResource(R.drawable.search_dialog_bg); 
		
		//获取窗体中的控件
		titleTextView = (TextView) findViewById(R.id.dialog_title);
		messageTextView = (TextView) findViewById(R.id.dialog_message);
		messageEditText = (EditText) findViewById(R.id.dialog_edit_text);
		
		leftBtnLinearlayout = (LinearLayout) findViewById(R.id.dialog_button_left_linear_layout);
		leftBtnTextView = (TextView) findViewById(R.id.dialog_button_left_text);
		
		rightBtnLinearlayout = (LinearLayout) findViewById(R.id.dialog_button_right_linear_layout);
		rightBtnTextView = (TextView) findViewById(R.id.dialog_button_right_text);
		
		//绑定点击监听事件
		leftBtnLinearlayout.setOnClickListener(this);
		rightBtnLinearlayout.setOnClickListener(this);
	}
	
	
	
	public void setDialogTitle(int resId) {
		titleTextView.setText(resId);
	}
	
	public void setDialogMessageText(int resId) {
		messageTextView.setText(resId);
	}
	
	public void setLeftBtnName(int resId) {
		leftBtnTextView.setText(resId);
	}
	
	public void setRightBtnName(int resId) {
		rightBtnTextView.setText(resId);
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.dialog_button_left_linear_layout:
			holder.text = messageEditText.getText().toString();
			leftBtnClick(holder);
			break;
		case R.id.dialog_button_right_linear_layout:
			holder.text = messageEditText.getText().toString();
			rightBtnClick(holder);
			break;
		}
	}
	
	/**
	 * 当左边按钮被点击
	 */
	public abstract void leftBtnClick(MessageHolder holder);
	
	/**
	 * 当右边按钮被点击
	 */
	public abstract void rightBtnClick(MessageHolder holder);
}
