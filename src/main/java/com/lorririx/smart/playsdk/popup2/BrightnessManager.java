/*
 * Manages the window brightness of one activity during playback, backed by a stored preference.
 * The constructor runs loadBrightness. If the system brightness mode is automatic, loadBrightness
 * switches it to manual and remembers that. It then applies a stored value to the window, or, with
 * none stored, returns the system brightness scaled to 0..1. saveBrightness writes the window's
 * current brightness back to preferences and turns automatic mode on again if loadBrightness
 * turned it off, so pairing the two puts the system mode back.
 */
package com.lorririx.smart.playsdk.popup2;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.LogHelper;

public class BrightnessManager {

	private Activity activity;
	/**
	 * Set when loadBrightness finds automatic mode on, and cleared by the next saveBrightness, so
	 * automatic mode is restored at most once per switch.
	 */
	private boolean autoModeWasOn;
	
	public BrightnessManager(Activity activity) {
		this.activity = activity;
		loadBrightness();
	}

	public float getScreenBrightness() {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	public void setScreenBrightness(float screenBrightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = screenBrightness;
		activity.getWindow().setAttributes(lp);
	}

	public float loadBrightness() {
		float brightness = -1;
		if (isAutoBrightnessMode()) {
			autoModeWasOn = true;
			disableAutoBrightness();
		}
		brightness = PlayPreferences.getInstance(activity).getBrightness();
		// A stored -1 means nothing was saved, so the window keeps its default and the result
		// comes from the system setting instead.
		if (brightness != -1) {
			setScreenBrightness(brightness);
		} else {
			// Float division scales the 0..255 system value, e.g. 128 / 255 ≈ 0.502; integer
			// division would give 0.
			brightness = (float) getSystemBrightness() / (float) 255;
		}
		return brightness;
	}
	
	public void saveBrightness() {
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			PlayPreferences.getInstance(activity).setBrightness(
					lp.screenBrightness);
			if (autoModeWasOn) {
				// Cleared before re-enabling so a second saveBrightness call does not write the
				// system setting again.
				autoModeWasOn = false;
				enableAutoBrightness();
			}
		}
	}

	private int getSystemBrightness() {
		// Stays 0 when the setting is missing, because the exception is only printed.
		int systemBrightness = 0;
		try {
			systemBrightness = Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return systemBrightness;
	}
	
	private boolean isAutoBrightnessMode() {
		// Reports false when the mode setting cannot be read, which leaves the system mode
		// untouched.
		boolean automicBrightness = false;
		try {
			automicBrightness = Settings.System.getInt(
					activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return automicBrightness;
	}

	private void enableAutoBrightness() {
		LogHelper.debug("BrightnessManager", "setAutoBrightness");
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	private void disableAutoBrightness() {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

}
