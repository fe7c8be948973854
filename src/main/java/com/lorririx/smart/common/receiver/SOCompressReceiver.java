/*
 * Forwards the boolean compress_result extra from the socompress broadcast to a CompressListener;
 * broadcasts that arrive with no listener set are dropped.
 */
package com.lorririx.smart.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SOCompressReceiver extends BroadcastReceiver {
	private CompressListener listener;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.lorririx.smart.common.receiver.socompress".equals(intent.getAction())){
			if(listener == null){
				return;
			}
			// A missing extra counts as unsupported.
			boolean isSupported = intent.getBooleanExtra("compress_result", false);
			listener.onCompressResult(isSupported);
		}
	}

	public void setListener(CompressListener listener) {
		this.listener = listener;
	}

}
