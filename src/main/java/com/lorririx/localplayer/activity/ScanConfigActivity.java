/*
 * Settings screen for media scanning of audio or video, chosen by the "filetype" extra ("a" or
 * "v"). It shows four time-filter choices whose index maps into filter_time_value, a list of
 * scanned file extensions read from LocalVideoDao, and a toggle, stored in PlayerSettings, for
 * scanning when Android sends a notification. Without extras only the title bar is set up, so
 * settingPreferences stays null and onPause skips saving. Time-filter clicks change
 * ScanPreferences and onPause calls save(); a new extension is inserted through a dialog, then
 * ScanResultHolder reloads and the list refreshes.
 */
package com.lorririx.localplayer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.adapter.StringListAdapter;
import com.lorririx.localplayer.dialog.MessageDialog;
import com.lorririx.localplayer.dialog.MessageHolder;
import com.lorririx.localplayer.data.ScanResultHolder;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.common.util.ToastUtils;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;
import com.lorririx.smart.scan.db.LocalVideoDao;
import com.lorririx.smart.scan.db.ScanPreferences;

import java.util.ArrayList;

public class ScanConfigActivity extends BaseActivity implements View.OnClickListener,  CompoundButton.OnCheckedChangeListener {

	private static final String TAG = "ScanConfigActivity";
	private ImageView[] config_timefilters;
	private TextView[] config_timefiltertexts;
	private ProgressBar filter_time_progressbar;
	private ToggleButton scanAndroid;
	private TextView scan_extension_add;
	private ListView listview_scan_extension;

	private String fileType;//可能是音频也可能是视频
	private LocalVideoDao mExtensionDao;
	private StringListAdapter extensionAdapter;
	private ScanPreferences settingPreferences;
	/**
	 * Index 0 to 3 matches the four filter buttons and their texts, and the progress bar position
	 * equals the index.
	 */
	private int[] filter_time_value= {0, 30, 60, 120};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_config);

        setImmerseLayout(findViewById(R.id.title_bar));
        initBackButton();

		setTitleBar(R.string.scan_config_title);
		// All controls are initialised only when extras exist; otherwise the fields stay null.
		if (getIntent().getExtras() != null) {
			fileType = getIntent().getExtras().getString("filetype");

			initControl();
			initExtensionDao();
			scanAndroid = (ToggleButton) findViewById(R.id.scan_android_action);
			scanAndroid.setOnCheckedChangeListener(this);
			//得到安卓通知触发扫描
			scanAndroid.setChecked(PlayerSettings.getInstance(this).isScanAndroidAction());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// settingPreferences is null when the screen opened without extras.
		if (settingPreferences != null) {
			settingPreferences.save();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initControl() {
		filter_time_progressbar = (ProgressBar) findViewById(R.id.filter_time_progressbar);

		TextView filter_time = (TextView)findViewById(R.id.filter_time);
		TextView filter_time_instructions = (TextView)findViewById(R.id.filter_time_instructions);
		// "a" picks the audio wording; any other type, including null, gets the video wording.
		if ("a".equals(fileType)) {
            filter_time.setText(getString(R.string.scan_config_filter_time,  getString(R.string.scan_config_audio)));
            filter_time_instructions.setText(getString(R.string.filter_time_instructions,  getString(R.string.scan_config_audio)));
		} else {
			filter_time.setText(getString(R.string.scan_config_filter_time,  getString(R.string.scan_config_video)));
			filter_time_instructions.setText(getString(R.string.filter_time_instructions,  getString(R.string.scan_config_video)));
		}

		scan_extension_add = (TextView)findViewById(R.id.scan_extension_add);
		scan_extension_add.setOnClickListener(this);
		listview_scan_extension = (ListView)findViewById(R.id.listview_scan_extension);

		config_timefilters = new ImageView[4];
		config_timefilters[0] = (ImageView)findViewById(R.id.config_timefilter_1day);
		config_timefilters[1] = (ImageView)findViewById(R.id.config_timefilter_1month);
		config_timefilters[2] = (ImageView)findViewById(R.id.config_timefilter_3month);
		config_timefilters[3] = (ImageView)findViewById(R.id.config_timefilter_all);
		for (int i=0;i<config_timefilters.length;i++) {
			config_timefilters[i].setOnClickListener(this);
		}
		
        // 文本
		config_timefiltertexts = new TextView[4];
		config_timefiltertexts[0] = (TextView)findViewById(R.id.config_timefiltertext_1day);
		config_timefiltertexts[1] = (TextView)findViewById(R.id.config_timefiltertext_1month);
		config_timefiltertexts[2] = (TextView)findViewById(R.id.config_timefiltertext_3month);
		config_timefiltertexts[3] = (TextView)findViewById(R.id.config_timefiltertext_all);
		
		// Must run after both arrays are filled, because it marks entries in them.
		initConfigTimefilters();
	}

    
	/**
	 * 显示时间筛选进度条
	 */
	private void initConfigTimefilters() {

		settingPreferences = ScanPreferences.getInstance(this);
		settingPreferences.load();

		int time;
		if (TextUtils.equals(fileType, "v")) {
			// The stored video time is divided by 1000 before matching, while the audio time is
			// compared as stored; if no entry matches, every choice is deselected and the progress
			// bar stays as it was.
			time = settingPreferences.getVideoFilterTime() / 1000;
		} else {
			time = settingPreferences.getAudioFilterTime();
		}

		for (int i = 0; i < filter_time_value.length; i++) {
			if (time == filter_time_value[i]) {
				config_timefilters[i].setSelected(true);
				config_timefiltertexts[i].setTextColor(getResources().getColor(R.color.ff30ca06));
				filter_time_progressbar.setProgress(i);
			} else {
				config_timefilters[i].setSelected(false);
				// Unselected choices share this fixed grey text colour.
				config_timefiltertexts[i].setTextColor(0xffa1abb5);
			}
		}
	}
	/**
	 * 初始化扫描文件扩展名数据
	 */
	private void initExtensionDao() {
		mExtensionDao = LocalVideoDao.getInstance(this);
		ArrayList<String> list = mExtensionDao.getExtensionList(fileType);
		extensionAdapter = new StringListAdapter(this, list, fileType);
		listview_scan_extension.setAdapter(extensionAdapter);
	}

	/**
	 * 显示输入扩展名对话框
	 */
	private void showDialog() {
		MessageDialog fd = new MessageDialog(ScanConfigActivity.this) {

			@Override
			public void leftBtnClick(MessageHolder messageHolder) {

				// When addExtension returns false, the dialog stays open so the user can correct
				// the input.
				if (addExtension(messageHolder)) {
					refreshUi();
					dismiss();
				}
			}

			@Override
			public void rightBtnClick(MessageHolder holder) {
				dismiss();
			}
		};

		fd.setDialogTitle(R.string.setting_add_title);
		fd.setDialogMessageText(R.string.scan_config_add_ex);
		fd.setLeftBtnName(android.R.string.yes);
		fd.setRightBtnName(android.R.string.no);
		fd.show();
	}

	/**
	 * 提供一个重新刷新UI的方法。
	 */
	final void refreshUi() {
		ArrayList<String> list = mExtensionDao.getExtensionList(fileType);
		extensionAdapter.setItems(list);
	}

	/**
	 * 添加扩展名
	 * 
	 * @param input
	 */
	final boolean addExtension(MessageHolder input) {

		String mediaType = input.text.toString();

		// Input that is empty or only whitespace is rejected with a toast.
		if (isEmpty(mediaType)) {
			ToastUtils.showToastByResId(ScanConfigActivity.this, R.string.scan_config_add_empty);
			return false;
		}
		LogHelper.info(TAG, "onClick, mediaType: " + mediaType+" ,fileType: " + fileType);
		long status = mExtensionDao.insertExtension(mediaType, fileType);
		// A -1 result from insertExtension means the insert failed, so an error toast is shown and
		// the dialog stays open.
		if (status == -1) {
			ToastUtils.showToastByResId(ScanConfigActivity.this, R.string.scan_config_add_error);
			return false;
		}
		// The scan results are reloaded so the new extension takes effect.
		ScanResultHolder.getInstance(this).reload();
		return true;
	}


    /**
	 * 提供一个方法用户检查输入字符串是否是为空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isEmpty(String s) {
		// For example, "  " trims to "" and counts as empty.
		return s == null || "".equals(s.trim());
	}

	/**
	 * value is the choice index 0 to 3; an index outside filter_time_value saves a time of 0.
	 */
	private void config_timefilter_click(int value) {
		for (int i=0;i<config_timefilters.length;i++) {
			if (i==value) {
				config_timefilters[i].setSelected(true);
				config_timefiltertexts[i].setTextColor(getResources().getColor(R.color.ff30ca06));
			} else {
				config_timefilters[i].setSelected(false);
				config_timefiltertexts[i].setTextColor(0xffa1abb5);
			}
		}
        // 设置扫描时间
		filter_time_progressbar.setProgress(value);
		int time = 0;
		if (value < filter_time_value.length) {
			time = filter_time_value[value];
		}
		// The selected time goes into the preference for the current file type; onPause calls
		// save().
		if (fileType.equals("v")) {
			settingPreferences.setVideoFilterTime(time);
		} else {
			settingPreferences.setAudioFilterTime(time);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.config_timefilter_1day:
			config_timefilter_click(0);
			break;
		case R.id.config_timefilter_1month:
			config_timefilter_click(1);
			break;
		case R.id.config_timefilter_3month:
			config_timefilter_click(2);
			break;
		case R.id.config_timefilter_all:
			config_timefilter_click(3);
			break;
		case R.id.scan_extension_add:
			showDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.scan_android_action:
				// Writes the toggle state straight to PlayerSettings on every change.
				PlayerSettings.getInstance(this).setScanAndroidAction(isChecked);
				break;
			default:
				break;
		}
	}

}
