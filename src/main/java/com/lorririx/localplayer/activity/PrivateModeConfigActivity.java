/*
 * Edits two private mode settings kept by PrefsManager: the password, through a dialog chosen by
 * whether one is stored, and whether the private row is shown. Each toggle change writes the flag
 * and then broadcasts ACTION_PRIVATE_ON or ACTION_PRIVATE_OFF.
 */
package com.lorririx.localplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.lorririx.localplayer.R;
import com.lorririx.localplayer.db.PrefsManager;
import com.lorririx.localplayer.dialog.ChangePasswordDialog;
import com.lorririx.localplayer.dialog.SecurityQuestionDialog;
import com.lorririx.smart.common.dialog.BaseDialogFragment;

/**
 * Private mode settings: change the password (or set one when none is stored) and hide or show
 * the private row of the main screen, which listens for the on/off broadcasts.
 */
public class PrivateModeConfigActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    static final String ACTION_PRIVATE_ON = "com.lorririx.local.privatemode.on.action";
    static final String ACTION_PRIVATE_OFF = "com.lorririx.local.privatemode.off.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_mode_config);
        setImmerseLayout(findViewById(R.id.titlebar));
        initBackButton();
        setTitleBar(R.string.setting_private_entry);
        findViewById(R.id.config_change_password).setOnClickListener(this);
        ToggleButton hidePrivate = (ToggleButton) findViewById(R.id.tb_hide_private);
        // The toggle means hide, so it starts checked when the stored private mode state is false.
        // It is set before the listener is attached, so this initial state neither writes
        // preferences nor broadcasts.
        hidePrivate.setChecked(!PrefsManager.getInstance(this).isPrivateModeState());
        hidePrivate.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.config_change_password) {
            boolean noPassword = "".equals(PrefsManager.getInstance(this).getPrivateModePassword());
            BaseDialogFragment dialog = noPassword ? SecurityQuestionDialog.newInstance()
                    : ChangePasswordDialog.newInstance();
            if (dialog != null) {
                // The dialog's class name serves as the fragment tag, one tag per dialog type.
                dialog.show(getFragmentManager(), dialog.getClass().getName());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean hide) {
        // Checking stores false and sends ACTION_PRIVATE_OFF; unchecking stores true and sends
        // ACTION_PRIVATE_ON.
        PrefsManager.getInstance(this).setPrivateModeState(!hide);
        sendBroadcast(new Intent(hide ? ACTION_PRIVATE_OFF : ACTION_PRIVATE_ON));
    }
}
