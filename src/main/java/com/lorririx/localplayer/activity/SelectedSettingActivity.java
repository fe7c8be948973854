/*
 * Builds the settings hub: it fixes the screen orientation from the pad-mode preference, wires
 * rows that open the decode, scan, private-mode, about and rotation screens, and binds three
 * toggles to stored settings. The adaptive-screen toggle writes PrefsManager, while the gesture
 * and history toggles write PlayerSettings, and onCheckedChanged saves each change at once.
 * onCreate must read padding before initialize runs, and onResume re-syncs the adaptive toggle
 * from PrefsManager each time the screen returns. Turning history off also shows a one-button
 * dialog through showDialog.
 */
package com.lorririx.localplayer.activity;

import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.DatabaseManager;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.SingleButtonFragment;
import com.lorririx.smart.common.dialog.BaseDialogFragment;
import com.lorririx.smart.common.dialog.DialogMsgListener;
import com.lorririx.smart.common.util.ActivityLauncher;
import com.lorririx.smart.playsdk.prefs.PlayerSettings;

/**
 * 设置页面
 * 
 */
public class SelectedSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogMsgListener {
    private static final String TAG = "SelectedSettingActivity";

    /**
     * Pixel padding for both sides of the adaptive-screen toggle. onCreate sets it before
     * initialize reads it.
     */
    private int padding;
    private DatabaseManager dbService;
    private PrefsManager preferences;
    private ToggleButton adaptiveScreen;
    /**
     * Dialog shown when history is turned off. showDialog does nothing while this is null.
     */
    private BaseDialogFragment dialog;
    /** 注册广播 **/
    private void registerReceiver() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences=PrefsManager.getInstance(this);
        // Sensor rotation is allowed only in pad mode, and portrait is forced otherwise. This
        // class applies the orientation only here in onCreate, so toggling pad mode changes the
        // orientation the next time the screen is created.
        if(PrefsManager.getInstance(this).isPadModeEnabled()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_selectedsetting);
        setImmerseLayout(findViewById(R.id.titlebar));
        initBackButton();
        setTitleBar(R.string.selected_setting_title);
        // 注册广播
        registerReceiver();
        Resources resource = this.getResources();
        // getDimension returns a float in pixels, and the cast drops the fraction, so 12.75
        // becomes 12.
        padding=(int) resource.getDimension(R.dimen.padding);
        // 界面初始化
        initialize();
        dbService = DatabaseManager.getInstance(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and reports the key as handled. Every other key keeps the
        // default handling from super.
        boolean handle = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                break;
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }
        return handle;
    }

    /**
     * 界面布局初始化
     * 
     */
    private void initialize() {

        // 布局对象定义
        RelativeLayout settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);// 解码设置
        RelativeLayout operatorPlayLayout = (RelativeLayout) findViewById(R.id.operator_play_layout);// 扫描配置
        RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.application_about_layout);// 关于我们
        adaptiveScreen = (ToggleButton) findViewById(R.id.adaptive_screen);
        ToggleButton gestureAction= (ToggleButton) findViewById(R.id.gesture_action);//手势操作
        ToggleButton historyAction= (ToggleButton) findViewById(R.id.history_action);//历史记录
        // These states are set before the listeners are attached further down. Because of that,
        // filling in the toggles does not call onCheckedChanged, which would write the values back
        // and, for history off, pop the dialog.
        boolean isGestureAction =PlayerSettings.getInstance(this).isGestureAction();
        boolean isHistoryAction=PlayerSettings.getInstance(this).isHistoryAction();
        gestureAction.setChecked(isGestureAction);
        historyAction.setChecked(isHistoryAction);
        RelativeLayout rotationLayout = (RelativeLayout) findViewById(R.id.automatic_layout);// 自动旋转
        RelativeLayout privateLayout = (RelativeLayout) findViewById(R.id.private_mode_layout);// 私密模式

        // 设置监听事件
        settingLayout.setOnClickListener(this);
        operatorPlayLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        rotationLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
        // This listener is already attached when initData calls setChecked on resume. A stored
        // value that differs from the toggle therefore fires onCheckedChanged, which writes that
        // same value back.
        adaptiveScreen.setOnCheckedChangeListener(this);
        gestureAction.setOnCheckedChangeListener(this);
        historyAction.setOnCheckedChangeListener(this);
        adaptiveScreen.setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }

    /**
     * Runs on every resume, so a pad-mode value changed elsewhere shows up here. The toggle's
     * gravity follows the GPRS preference, not pad mode.
     */
    protected void initData() {
        adaptiveScreen.setChecked(preferences.isPadModeEnabled());
            if (preferences.isGprsEnabled()) {
                adaptiveScreen.setGravity(Gravity.RIGHT);
            } else {
                adaptiveScreen.setGravity(Gravity.LEFT);
            }
    }
    
    @Override
    public void onClick(View view) {
        // Each row opens its screen through ActivityLauncher. Ids not listed here are ignored.
        switch (view.getId()) {

            case R.id.setting_layout: // 解码设置
                ActivityLauncher.startActivity(this,
                        SettingDecodeSelectedActivity.class, null, false);
                break;

            case R.id.operator_play_layout: // 扫描配置
                Bundle bundle = new Bundle();
                // The scan screen is opened with filetype "v" in its extras.
                bundle.putString("filetype", "v");
                ActivityLauncher.startActivity(this, ScanConfigActivity.class,
                        bundle, false);
                break;
            case R.id.private_mode_layout: //私密模式
                ActivityLauncher.startActivity(this,
                        PrivateModeConfigActivity.class, null, false);
                break;
            case R.id.application_about_layout: // 关于我们
                ActivityLauncher.startActivity(this, AboutActivity.class, null,
                        false);
                break;

            case R.id.automatic_layout: // 自动旋转画面
                ActivityLauncher.startActivity(this,
                        SettingFrameRotateSelectedActivity.class, null, false);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The wifi-download red-point flag is cleared each time this screen stops.
        preferences.setShowWifiDownloadRedPoint(false);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.adaptive_screen://自适应屏幕
                preferences.setPadModeEnabled(isChecked);
                break;
            case R.id.gesture_action://手势操作
                    PlayerSettings.getInstance(this).setGestureAction(isChecked);
                break;
            case R.id.history_action://播放历史开关
                PlayerSettings.getInstance(this).setHistoryAction(isChecked);
                // Only turning history off shows the notice; turning it on just saves the value. A
                // new dialog instance is made each time before it is shown.
                if(!isChecked){
                    dialog = SingleButtonFragment.newInstance();
                    showDialog(SingleButtonFragment.class);
                }
                break;
        }
    }
    private void showDialog(Class<?> clazz) {
        // A null dialog shows nothing. A visible dialog is dismissed before show is called again.
        // This activity becomes its listener before showing, and the class name is used as the
        // fragment tag.
        if (dialog != null) {
            FragmentManager fm = getFragmentManager();

            if (dialog.isVisible()) {
                dialog.dismiss();
            }
            dialog.setListener(this);
            dialog.show(fm, clazz.getName());
        }
    }
    @Override
    public void onDialogMsg(int msgCode, String param, int fragmentId) {
    }
}
