/*
 * Runs a hardware codec self-test: each start with an intent launches an OmxAutoTestThread, and
 * every path ends by killing the process through OmxKillThread.
 */
package com.lorririx.localplayer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OmxAutoTestService extends Service {
	
	static final String logTag = OmxAutoTestService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			OmxAutoTestThread autoTest = new OmxAutoTestThread(this);
			autoTest.start();
		} else {
			// A null intent runs no test, and the process is simply killed.
			scheduleProcessKill();
		}
		
		return Service.START_NOT_STICKY;
	}
	
	final void scheduleProcessKill() {
		OmxKillThread kill = new OmxKillThread(this);
		kill.start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		scheduleProcessKill();
	}

}
