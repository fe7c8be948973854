/*
 * Lets the user pick one of three decode modes (auto, system and soft) and stores the choice in
 * PlayPreferences as the enum's ordinal. initView reads the stored ordinal, maps it back through
 * DecodeMode.fromOrdinal and hands it to setDecodeTypeShow. Clicks on a row or on its radio button
 * call the same method. setDecodeTypeShow both updates the three radio buttons and persists the
 * mode, so every selection is saved at once with no confirm step.
 */
package com.lorririx.localplayer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.playsdk.popup2.DecodeMode;

/**
 * 设置页面--> 解码设置
 * 
 */
public class SettingDecodeSelectedActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "SettingDecodeSelectedActivity";
    private RelativeLayout rlDecodeAuto;
    private RadioButton rbDecodeAutoButton;

    private RelativeLayout rlDecodeStrong;
    private RadioButton rbDecodeStrongButton;

    private RelativeLayout rlDecodeSoft;
    private RadioButton rbDecodeSoftButton;
    PrefsManager preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectedsetting_decode);
        setImmerseLayout(findViewById(R.id.titlebar));
        initBackButton();
        setTitleBar(R.string.selected_setting_decode);

        // 布局加载
        initView();
    }

    private void initView() {
        // The mode is stored as an ordinal, so a stored number keeps its meaning only while
        // DecodeMode keeps its constant order.
        int decodeType = PlayPreferences.getInstance(this).getDecodeMode();
        rlDecodeAuto = (RelativeLayout) findViewById(R.id.rl_setting_decode_auto);
        rlDecodeStrong = (RelativeLayout) findViewById(R.id.rl_setting_decode_strong);
        rlDecodeSoft = (RelativeLayout) findViewById(R.id.rl_setting_decode_soft);
        rbDecodeAutoButton = (RadioButton) findViewById(R.id.rb_setting_decode_auto);
        rbDecodeStrongButton = (RadioButton) findViewById(R.id.rb_setting_decode_strong);
        rbDecodeSoftButton = (RadioButton) findViewById(R.id.rb_setting_decode_soft);

        rlDecodeAuto.setOnClickListener(this);
        rlDecodeStrong.setOnClickListener(this);
        rlDecodeSoft.setOnClickListener(this);
        rbDecodeAutoButton.setOnClickListener(this);
        rbDecodeStrongButton.setOnClickListener(this);
        rbDecodeSoftButton.setOnClickListener(this);

        // This call also writes the stored mode back, because setDecodeTypeShow always persists.
        setDecodeTypeShow(DecodeMode.fromOrdinal(decodeType));
    }

    @Override
    public void onClick(View v) {

        // Each row and its radio button share a case, so tapping either selects the same mode.
        // Other ids change nothing.
        switch (v.getId()) {
            case R.id.rl_setting_decode_auto:      // 自动解码
            case R.id.rb_setting_decode_auto:

                setDecodeTypeShow(DecodeMode.DECODE_AUTO);

                break;

            case R.id.rl_setting_decode_strong: // 强解模式
            case R.id.rb_setting_decode_strong:

                setDecodeTypeShow(DecodeMode.DECODE_SYS);

                break;

            case R.id.rl_setting_decode_soft:   //软解模式
            case R.id.rb_setting_decode_soft:

                setDecodeTypeShow(DecodeMode.DECODE_SOFT);

                break;

        }

    }

    /**
     * Checks exactly one button and clears the other two by hand; only the auto case requests
     * focus. For example, DECODE_SOFT checks the soft button, clears system and auto, then saves
     * DECODE_SOFT.ordinal().
     */
    private void setDecodeTypeShow(DecodeMode decodeType) {
        switch (decodeType) {

            case DECODE_AUTO:
                LogHelper.info(TAG, "-----DECODE_AUTO----" + decodeType);
                rbDecodeAutoButton.requestFocus();
                rbDecodeAutoButton.setChecked(true);
                rbDecodeStrongButton.setChecked(false);
                rbDecodeSoftButton.setChecked(false);
                break;

            case DECODE_SYS:
                // The system mode is logged under the label STRONG, matching the strong-decode
                // row.
                LogHelper.info(TAG, "-----DECODE_STRONG----" + decodeType);
                rbDecodeStrongButton.setChecked(true);
                rbDecodeAutoButton.setChecked(false);
                rbDecodeSoftButton.setChecked(false);
                break;

            case DECODE_SOFT:
                LogHelper.info(TAG, "-----DECODE_SOFT----" + decodeType);
                rbDecodeSoftButton.setChecked(true);
                rbDecodeStrongButton.setChecked(false);
                rbDecodeAutoButton.setChecked(false);
                break;

        }
        // Runs after the switch for every mode, using the application context.
        PlayPreferences.getInstance(getApplicationContext()).setDecodeMode(decodeType.ordinal());
    }



}
