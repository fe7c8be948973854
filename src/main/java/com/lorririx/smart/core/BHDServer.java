package com.lorririx.smart.core;

import android.content.Context;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.play.config.PlayerSettings;

public class BHDServer implements IBHDServer {

	private static final String TAG = "BHDServer";

	private static IBHDServer sInfoBHDServer;

	private static Object sLock = new Object();
	private Context context;

	public native int start(String configPath, String ip, String port);
	public native int stop();

	private boolean serverStarted;

	private BHDServer(Context context) {
		this.context = context;
		libPath = PlayerSettings.getInstance(context).getLibPath();
	}
	private String libPath;

	/**
	 * Only the first caller's context is kept; the library load is retried on each call until it
	 * succeeds.
	 */
	public static IBHDServer getInstance(Context context) {
		synchronized (sLock) {
			if (sInfoBHDServer == null) {
				sInfoBHDServer = new BHDServer(context);
			}
			((BHDServer) sInfoBHDServer).loadLibrary();
			return sInfoBHDServer;
		}
	}

	@Override
	public boolean startBHDServer() {
		if (!isLoadLibrary()) {
			return false;
		}
		String ip = "127.0.0.1";
		String port = "8561";
		String localPathJSON = "/data/data/" + context.getPackageName() + "/bhd_server_config.cgi";

		int ret = start(localPathJSON, ip, port);
		LogHelper.debug(TAG, "startBHDServer ret = " + ret);
		// Native start returns 0 on success; any other code leaves the server marked stopped.
		serverStarted = (ret == 0);
		return serverStarted;
	}

	@Override
	public boolean stopBHDServer() {
		if (serverStarted || isLoadLibrary()) {
			stop();
		}
		serverStarted = false;
		return true;
	}

	@Override
	public String getBHDServerPlayPath(String path) {
		String ret = path;

		if (isBHDServerStarted()) {
			String header = "http://127.0.0.1:8561"; 
			ret = header + path;
		}
		return ret;
	}

	@Override
	public boolean isBHDServerStarted() {
		if (!isLoadLibrary()) {
			return false;
		}
		return serverStarted;
	}

	private boolean isLoadLibrary = false;

	private boolean isLoadLibrary() {
		return isLoadLibrary;
	}

	private void loadLibrary() {
		if (!isLoadLibrary) {
			try {
				// libPath must end with a path separator because the file name is appended
				// directly.
				System.load(libPath + "libbhdserver.so");
				isLoadLibrary = true;
			} catch (UnsatisfiedLinkError ule) {
				isLoadLibrary = false;
				ule.printStackTrace();
			}
		}
	}

}
