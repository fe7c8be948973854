/*
 * Loads the player's native libraries from a directory read from PlayerSettings when constructed,
 * and records whether that worked; the two native context methods can only link once those
 * libraries load.
 */
package com.lorririx.smart.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.play.config.PlayerSettings;

public class SystemCore {

	private static final String TAG = "SystemCore";
	private String libPath;
	private Context context;
	private boolean loadPlayLibrarySuccess = false;
	public SystemCore(Context context){
		PlayerSettings mPlayerSettings = PlayerSettings.getInstance(context);
		this.context = context;
		this.libPath = mPlayerSettings.getLibPath();
		// The result is not kept here; callers check isLoadLibrary instead.
		loadPlayLibrary();
	}
	private boolean loadPlayLibrary(){
		boolean initSuccess = true;
		if(loadPlayLibrarySuccess){
			LogHelper.info(TAG,"loadPlayLibrary hasbeen loadPlayLibrarySuccess");
		}else if(TextUtils.isEmpty(this.libPath)){
			LogHelper.errorWithPid(TAG,"loadPlayLibrary path is null");
			initSuccess = false;
		}else{
			LogHelper.debug(TAG,"loadPlayLibrary  libPath = "+this.libPath);
			// Each name is appended straight to libPath, so it must end with a separator; the
			// first library that fails to link stops the sequence, which leaves later ones
			// unloaded and the flag false.
			try{
				System.load(this.libPath + "libbfcore.so");
				System.load(this.libPath + "libstxsub.so");
				System.load(this.libPath + "libp2p.so");
				System.load(this.libPath + "libdownloader.so");
				System.load(this.libPath + "libffwraper.so");
				System.load(this.libPath + "libstxexp.so");
				loadPlayLibrarySuccess = true;
				LogHelper.info(TAG,"loadPlayLibrary loadPlayLibrarySuccess");
			}catch (UnsatisfiedLinkError e) {
				Log.w(TAG,"loadPlayLibrary UnsatisfiedLinkError"+e.getMessage());
				loadPlayLibrarySuccess = false;
				e.printStackTrace();
			}
			initSuccess = loadPlayLibrarySuccess;
		}
		return initSuccess;
	}//--->loadPlayLibrary
	public boolean isLoadLibrary(){
		return loadPlayLibrarySuccess;
	}
	public native int ContextInit(final String dir);
	public native int ContextDone();
	
}
