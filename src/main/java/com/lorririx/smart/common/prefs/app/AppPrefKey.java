/*
 * App flag keys: the names are stored keys and AlterDialogFragment passes ordinals, so renaming or
 * reordering constants matters.
 */
package com.lorririx.smart.common.prefs.app;

import com.lorririx.smart.common.prefs.PrefKey;

public enum AppPrefKey implements PrefKey {
	IS_SO_COMPRESS_SUCCESS,
	IS_SCAN_SUCCESS,
	FIRST_RUN,
	FIRST_RUN_IN_DAY, 
	AUTO_UPDATE_DELAY,
	IS_ALLOW_3G_PLAY,
	IS_SYS_MIUI,
	SHOW_VEDIO_POP,
	IS_FROM_BAOFENG
}
