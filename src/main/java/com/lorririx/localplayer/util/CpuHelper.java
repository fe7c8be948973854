/*
 * Classifies the CPU from /proc/cpuinfo and records a native library path, CPU type and
 * DeviceLevel in settings. setupCpuLibrary is the entry point: getCpuType matches the text and
 * sets the lib path. selectPlayMode then combines the type with core count and cpu0's maximum
 * frequency to pick the level. The static useBuiltinLibso decides, for v5, v6 and non-neon v7,
 * between a fixed per-architecture path and P2PConfig's path.
 */
package com.lorririx.localplayer.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorririx.smart.common.settings.PlayPreferences;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.play.config.DeviceLevel;
import com.lorririx.smart.play.config.PlayerSettings;
import com.lorririx.smart.play.p2p.P2PConfig;
import com.lorririx.smart.play.prefs.CpuPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuHelper {

	// cpu mode
	private static final String arm_v5 = "arm_v5";
	private static final String arm_v6 = "arm_v6";
	private static final String arm_v7 = "arm_v7";
	private static final String arm_v7_neon = "arm_v7_neon";
	/**
	 * Public and mutable, and read during classification, so it must be set before
	 * setupCpuLibrary. The neon branch ignores it.
	 */
	public static boolean useBuiltinLibso = true;

	public static void setupCpuLibrary(Context context) {

		// Null means cpuinfo was empty or unreadable. Then nothing below runs, although getCpuType
		// has already saved settings.
		String cpuType = getCpuType(context);
		if (cpuType != null) {
			PlayerSettings settings = PlayerSettings.getInstance(context);	
			settings.setCpuType(cpuType);
			PlayPreferences.getInstance(context).setVideoQuality(false);

			// selectPlayMode saves settings itself. The save after it runs once the type and level
			// are both set.
			selectPlayMode(context, cpuType);
			settings.saveSettings();
			CpuPreferences.getInstance(context).setCpuType(cpuType);
		}

	}

	private static String getCpuType(Context context) {
		String cpuType = null;
		BufferedReader cpuReader = null;
		PlayerSettings settings = PlayerSettings.getInstance(context);
		try {
			String result = "";
			String curLine;
			// cpu info path
			cpuReader = new BufferedReader(
					new FileReader("/proc/cpuinfo"));
			// Lines are joined with no separator, and only substrings of the result are tested,
			// never fields.
			while ((curLine = cpuReader.readLine()) != null) {
				result += curLine;
			}
			if (TextUtils.isEmpty(result)) {
				LogHelper.warn("CpuManager","getCpuType, cpu info is null.");
				return null;
			}

			result = result.toLowerCase();

			// The first match wins, so text containing both "(v5" and "armv7" is classed v5.
			// Anything matching none of the three tests, including armv7 with "neon" or non-ARM
			// text, becomes arm_v7_neon.
			if (result.contains("(v5")) { 
				LogHelper.info("CpuManager","getCpuType, ARmV5");
				// arm v5 
				cpuType = arm_v5;
				if (useBuiltinLibso) {
					settings.setLibPath("/data/data/com.lorririx.smart.libso."+ "v5a" +"/lib/");
				} else {
					settings.setLibPath(P2PConfig.getLibPath(context));
				}

			} else if (result.contains("armv6")) { // arm v6

				LogHelper.info("CpuManager","getCpuType, ARmV6");
				cpuType = arm_v6;

				if (useBuiltinLibso) {
					settings.setLibPath("/data/data/com.lorririx.smart.libso."+ "v6a" +"/lib/");
				} else { 
					settings.setLibPath(P2PConfig.getLibPath(context));
				}

			} else if (result.contains("armv7") && !result.contains("neon")) { // arm v7

				LogHelper.info("CpuManager","getCpuType, ARmV7");
				cpuType = arm_v7;
				if (useBuiltinLibso) {
					settings.setLibPath("/data/data/com.lorririx.smart.libso."+ "v7a" +"/lib/");
				} else {
					settings.setLibPath(P2PConfig.getLibPath(context));
				}

			} else {
				LogHelper.info("CpuManager","getCpuType, ARmV7-neon");
				cpuType = arm_v7_neon;
				settings.setLibPath(P2PConfig.getLibPath(context));
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (cpuReader != null) {

				try {
					cpuReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs even when reading failed, so a lib path set before an exception is still saved;
			// on I/O failure cpuType stays null.
			settings.saveSettings();
		}

		return cpuType;
	}

	// get cpu maxfreq
	public static double getMaxCpuFreq() {
		String result = "";
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(
					"/sys/devices/system/cpu/" + "cpu0"	+ "/cpufreq/cpuinfo_max_freq");
			bufferedReader = new BufferedReader(fileReader);
			String text;
			while ((text = bufferedReader.readLine()) != null) {
				result += text;
			}
			bufferedReader.close();

		} catch (IOException e) {
			e.printStackTrace();
			// "N/A" fails to parse in getCpuFreqGhz, so an unreadable or missing file makes this
			// method return 0.0.
			result = "N/A";
		} finally {
			try {
				if (fileReader != null) {

					fileReader.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}

			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		LogHelper.info("CpuManager","getMaxCpuFreq, result: " + result);

		return getCpuFreqGhz(result);
	}

	// converts a frequency given in kHz to GHz
	private static double getCpuFreqGhz(String speedFrq) {
		// Example: "1512000" parses to 1512000 and divides to 1.512. Empty input, or text that is
		// not a plain integer after trimming, gives 0.
		double freq = 0;
		if (TextUtils.isEmpty(speedFrq)) {
			LogHelper.warn("CpuManager","getCpuFreqGHZ, freq is null.");
			return freq;
		}
		speedFrq = speedFrq.trim();
		long d =0;
		try {

			d = Long.parseLong(speedFrq);
			freq = d/1000000.0;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		LogHelper.info("CpuManager","getCpuFreqGHZ, freq: " + freq);

		return freq;
	}

	private static void selectPlayMode(Context context, String cpuType) {

		PlayerSettings settings = PlayerSettings.getInstance(context);
		// Neon with more than one core is normal. Plain v7 and neon with one or fewer cores get
		// middle at 1.0 GHz or more, otherwise lowend. Example: one-core v7 at 0.8 GHz is lowend,
		// as is any failed frequency read (0.0).
		if (getCpuCoreCount() > 1 && arm_v7_neon.equalsIgnoreCase(cpuType)) {
			PlayPreferences.getInstance(context).setVideoQuality(false);
			settings.setDeviceType(DeviceLevel.normal);
		} else if (arm_v7.equalsIgnoreCase(cpuType)
				|| arm_v7_neon.equalsIgnoreCase(cpuType)) {
			if (getMaxCpuFreq() >= 1.0) {
				PlayPreferences.getInstance(context).setVideoQuality(false);
				settings.setDeviceType(DeviceLevel.middle);
			} else {
				settings.setDeviceType(DeviceLevel.lowend);
			}
		} else {

			settings.setDeviceType(DeviceLevel.lowend);

		}

		settings.saveSettings();
	}

	// get cpunum
	private static int getCpuCoreCount() {
		// Defaults to 1 so that a failed listing counts as one core. If listFiles returns null,
		// the exception is caught. Zero matches gives 0, which still fails the >1 test.
		int coreCount = 1;
		try {

			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuDirFilter());
			coreCount = files.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coreCount;
	}
}
