/*
 * Lets the user choose how the video picture rotates: follow the video size, free rotation,
 * horizontal, or off, stored in PlayPreferences as the ints 0 to 3. initView reads the stored
 * value and wires each row and its radio button to onClick. On SDK levels above 8 it shows the
 * horizontal row and restores the choice through setFrameRotateType. On older levels it hides that
 * row and restores through setFrameRotateTypeApi, which knows only the free and off choices. Each
 * selection checks one button, clears the rest and writes the value at once.
 */
package com.lorririx.localplayer.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.LogHelper;

/**
 * 设置页面--> 视频画面自动旋转设置
 * 
 */
public class SettingFrameRotateSelectedActivity extends BaseActivity 
			implements View.OnClickListener{

	private static final String TAG = "SettingFrameRotateSelectedActivity";

	/**
	 * These four values are what setVideoRotation stores and getVideoRotation returns. Changing
	 * any of these numbers changes what an already stored setting means.
	 */
	private final int FRAME_ROTATE_VIDEO_SIZE 	= 0; //跟随视频的尺寸
	private final int FRAME_ROTATE_LIBERTY		= 1; //自由旋转
	private final int FRAME_ROTATE_HORIZONTAL 	= 2; //水平
	private final int FRAME_ROTATE_CLOSE			= 3; //关闭

	private RelativeLayout rlFrameRotateLiberty;
	private RadioButton rbFrameRotateLibertyButton;

	private RelativeLayout rlFrameRotateHorizontal;
	private RadioButton rbFrameRotateHorizontalButton;

	private RelativeLayout rlFrameRotateClose;
	private RadioButton rbFrameRotateCloseButton;
	
	private RelativeLayout rlFrameRotateVideoSize;
	private RadioButton rbFrameRotateVideoSizeButton;
	PrefsManager preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_frame_rotate);
		setImmerseLayout(findViewById(R.id.titlebar));
		initBackButton();
		setTitleBar(R.string.selected_setting_frame_rotate);
		
		// 布局加载
		initView();
	}
    private void initView() {
    	
		// Read before the views are found, but only applied at the end of initView once the
		// buttons exist.
		int rotateType = PlayPreferences.getInstance(this)
				.getVideoRotation();			
		
		rlFrameRotateLiberty = (RelativeLayout) findViewById(R.id.rl_setting_frame_rotate_liberty);
		rlFrameRotateHorizontal = (RelativeLayout) findViewById(R.id.rl_setting_frame_rotate_horizontal);
		rlFrameRotateClose = (RelativeLayout) findViewById(R.id.rl_setting_frame_rotate_close);
		rlFrameRotateVideoSize = (RelativeLayout) findViewById(R.id.rl_setting_frame_rotate_video_size);
		
		rbFrameRotateLibertyButton = (RadioButton) findViewById(R.id.rb_setting_frame_rotate_liberty);

		rbFrameRotateHorizontalButton = (RadioButton) findViewById(R.id.rb_setting_frame_rotate_horizontal);

		rbFrameRotateCloseButton = (RadioButton) findViewById(R.id.rb_setting_frame_rotate_close);
		
		rbFrameRotateVideoSizeButton = (RadioButton) findViewById(R.id.rb_setting_frame_rotate_video_size);
				
		rlFrameRotateVideoSize.setOnClickListener(this);
		rlFrameRotateLiberty.setOnClickListener(this);
		rlFrameRotateHorizontal.setOnClickListener(this);
		rlFrameRotateClose.setOnClickListener(this);
		
		rbFrameRotateVideoSizeButton.setOnClickListener(this);
		rbFrameRotateLibertyButton.setOnClickListener(this);
		rbFrameRotateHorizontalButton.setOnClickListener(this);
		rbFrameRotateCloseButton.setOnClickListener(this);
				
		//根据SDK版本判断是否显示水平自动旋转
		int sdkVersion = Build.VERSION.SDK_INT;
		
		// SDK level 8 and below hide the horizontal row. For example, a stored 2 on SDK 21 checks
		// the horizontal button and saves 2 again. On SDK 8 the same 2 matches no case in
		// setFrameRotateTypeApi, so nothing is checked or saved.
		if (sdkVersion > 8) {		
			
			rlFrameRotateHorizontal.setVisibility(View.VISIBLE);
			setFrameRotateType(rotateType);
			
		}else{
			
			rlFrameRotateHorizontal.setVisibility(View.GONE);
	        setFrameRotateTypeApi(rotateType);
		}
	
    }
    
    /**
     * Handles only FRAME_ROTATE_LIBERTY and FRAME_ROTATE_CLOSE; the video-size and horizontal
     * values pass through with no change. It never touches the video-size button.
     */
    private void setFrameRotateTypeApi(int rotateType){
    	
    	switch (rotateType) {
		case FRAME_ROTATE_LIBERTY:

			LogHelper.info("SettingFrameRotateSelectedActivity", "-----FRAME_ROTATE_LIBERTY----" + rotateType);
			
			rbFrameRotateLibertyButton.requestFocus();
			rbFrameRotateLibertyButton.setChecked(true);
			rbFrameRotateHorizontalButton.setChecked(false);
			rbFrameRotateCloseButton.setChecked(false);

			PlayPreferences.getInstance(getApplicationContext()).setVideoRotation(FRAME_ROTATE_LIBERTY);
			break;

		case FRAME_ROTATE_CLOSE:
			LogHelper.info("SettingFrameRotateSelectedActivity", "-----FRAME_ROTATE_CLOSE----" + rotateType);
			rbFrameRotateCloseButton.setChecked(true);
			rbFrameRotateHorizontalButton.setChecked(false);
			rbFrameRotateLibertyButton.setChecked(false);
			PlayPreferences.getInstance(getApplicationContext()).setVideoRotation(FRAME_ROTATE_CLOSE);
			break;
		}
    }

	@Override
	public void onClick(View v) {

		// Each row falls through to its radio button's case, so both select the same value. Clicks
		// always go through setFrameRotateType on every SDK level.
		switch (v.getId()) {
		case R.id.rl_setting_frame_rotate_liberty:
			
		case R.id.rb_setting_frame_rotate_liberty:
			setFrameRotateType(FRAME_ROTATE_LIBERTY);
			break;

		case R.id.rl_setting_frame_rotate_horizontal:
			
		case R.id.rb_setting_frame_rotate_horizontal:
			setFrameRotateType(FRAME_ROTATE_HORIZONTAL);
			break;

		case R.id.rl_setting_frame_rotate_close:
			
		case R.id.rb_setting_frame_rotate_close:
			setFrameRotateType(FRAME_ROTATE_CLOSE);
			break;
			
		case R.id.rl_setting_frame_rotate_video_size:
			
		case R.id.rb_setting_frame_rotate_video_size:
			setFrameRotateType(FRAME_ROTATE_VIDEO_SIZE);
			break;

		}
	}


	/**
	 * A value outside 0 to 3 matches no case, so no button changes and nothing is saved. Only the
	 * video-size and free-rotation cases request focus.
	 */
	private void setFrameRotateType(int rotateType) {

		switch (rotateType) {
		case FRAME_ROTATE_VIDEO_SIZE:
			
			LogHelper.info("SettingFrameRotateSelectedActivity", "-----FRAME_ROTATE_VIDEO_SIZE----" + rotateType);
			
			rbFrameRotateVideoSizeButton.requestFocus();
			rbFrameRotateVideoSizeButton.setChecked(true);
			rbFrameRotateLibertyButton.setChecked(false);
			rbFrameRotateHorizontalButton.setChecked(false);
			rbFrameRotateCloseButton.setChecked(false);
			
			// Every case saves its own constant, so restoring in initView writes the stored value
			// back.
			PlayPreferences.getInstance(getApplicationContext()).setVideoRotation(FRAME_ROTATE_VIDEO_SIZE);
			break;
			
		case FRAME_ROTATE_LIBERTY:

			LogHelper.info("SettingFrameRotateSelectedActivity", "-----FRAME_ROTATE_LIBERTY----" + rotateType);
			
			rbFrameRotateLibertyButton.requestFocus();
			rbFrameRotateLibertyButton.setChecked(true);
			rbFrameRotateVideoSizeButton.setChecked(false);
			rbFrameRotateHorizontalButton.setChecked(false);
			rbFrameRotateCloseButton.setChecked(false);

			PlayPreferences.getInstance(getApplicationContext()).setVideoRotation(FRAME_ROTATE_LIBERTY);
			break;

		case FRAME_ROTATE_HORIZONTAL:

			LogHelper.info("SettingFrameRotateSelectedActivity", "-----FRAME_ROTATE_HORIZONTAL----" + rotateType);
			
			rbFrameRotateHorizontalButton.setChecked(true);
			rbFrameRotateVideoSizeButton.setChecked(false);
			rbFrameRotateLibertyButton.setChecked(false);
			rbFrameRotateCloseButton.setChecked(false);

			PlayPreferences.getInstance(getApplicationContext()).setVideoRotation(FRAME_ROTATE_HORIZONTAL);
			break;

		case FRAME_ROTATE_CLOSE:
			LogHelper.info("SettingFrameRotateSelectedActivity", "-----FRAME_ROTATE_CLOSE----" + rotateType);
			rbFrameRotateCloseButton.setChecked(true);
			rbFrameRotateVideoSizeButton.setChecked(false);
			rbFrameRotateHorizontalButton.setChecked(false);
			rbFrameRotateLibertyButton.setChecked(false);
			PlayPreferences.getInstance(getApplicationContext()).setVideoRotation(FRAME_ROTATE_CLOSE);
			break;
		}
	}

}
