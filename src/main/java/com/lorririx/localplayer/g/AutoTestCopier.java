/*
 * Background thread that copies the bundled asset autotest.storm into the app data directory, but
 * only while the codec preference OMX_CODEC_STATUE is still unset. It reads that preference,
 * creates the directory if needed, then streams the asset into a file of the same name; I/O errors
 * are only printed.
 */
package com.lorririx.localplayer.g;

import android.content.Context;

import com.lorririx.localplayer.LocalPlayerApplication;
import com.lorririx.smart.common.prefs.app.CodecPrefKey;
import com.lorririx.smart.common.prefs.app.PlayerPreferences;
import com.lorririx.smart.common.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AutoTestCopier extends Thread {
	
	public static final String autotestPath = StoragePaths.getAppDataDir(LocalPlayerApplication.getInstance()) + "autotest.storm" ;
	
	private Context context ;
	
	public AutoTestCopier (Context context) {
		this.context = context ;
	}

	@Override
	public void run() {
		
		// A stored value other than the -1 default means the codec state is already recorded, so
		// no copy is made.
		int codecStatue = PlayerPreferences.getInstance(context).getInt(CodecPrefKey.OMX_CODEC_STATUE , -1);
		if( -1 == codecStatue ) {
			InputStream in = null; 
			OutputStream out = null;
			try {
				File dir = new File(StoragePaths.getAppDataDir(LocalPlayerApplication.getInstance()));
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir,"autotest.storm");
				out = new FileOutputStream(file);
				
				in = context.getAssets().open("autotest.storm");
				byte [] buffer = new byte [1024 * 8];
				int len = -1 ;
				// Copies in 8 KB chunks and stops once read returns -1 at end of stream (or 0).
				while( ( len = in.read(buffer) ) > 0 ) {
					out.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.flush();
						out.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
