/*
 * Background worker that runs CodecEngineAutoTest on the copied test video and broadcasts
 * com.lorririx.localplayer.omxautotest only when the test returns true. It then asks the service
 * to kill the process.
 */
package com.lorririx.localplayer.services;

import android.content.Intent;

import com.lorririx.localplayer.g.AutoTestCopier;
import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.core.CodecEngineAutoTest;

class OmxAutoTestThread extends Thread {
	
	final OmxAutoTestService service;

	OmxAutoTestThread(OmxAutoTestService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		
		try {
			LogHelper.info(OmxAutoTestService.logTag, "-------OmxAutoTestService start test hw...");
			final String videoPath = AutoTestCopier.autotestPath;
			final long dec_time = 60000;
			CodecEngineAutoTest autotest = new CodecEngineAutoTest();
			boolean isSupportHwPlus = autotest.OmxAutoTest(videoPath, dec_time);
			LogHelper.info(OmxAutoTestService.logTag, "---------OmxAutoTestService is support hw+ :" + isSupportHwPlus);
			// On a false result nothing is broadcast, so listeners hear only of success.
			if (isSupportHwPlus) {
				
				Intent intent = new Intent();
				intent.setAction("com.lorririx.localplayer.omxautotest");
				service.getApplicationContext().sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			service.scheduleProcessKill();
		}
	}

}
