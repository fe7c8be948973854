/*
 * Stores 1 under OMX_CODEC_STATUE in PlayerPreferences when the omxautotest broadcast arrives.
 */
package com.lorririx.localplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorririx.smart.common.prefs.app.PlayerPreferences;
import com.lorririx.smart.common.prefs.app.CodecPrefKey;
import com.lorririx.smart.common.util.LogHelper;

public class OmxCodecReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Logged for every broadcast delivered here, before the action is checked. Any other
		// action changes nothing.
		LogHelper.info("OmxCodecReceiver", "-----onReceive--- support sysplus");
		
		String action = intent.getAction();
		if("com.lorririx.localplayer.omxautotest".equals(action)){
			PlayerPreferences.getInstance(context).putInt(CodecPrefKey.OMX_CODEC_STATUE, 1);
		}
	}

}
