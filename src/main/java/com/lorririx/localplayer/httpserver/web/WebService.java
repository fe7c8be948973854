package com.lorririx.localplayer.httpserver.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorririx.localplayer.httpserver.util.PathHelper;

import java.io.File;

/**
 * The Wi-Fi transfer server: while started it listens on a port of the device, serves the upload
 * page copied from the assets and writes the files a browser uploads into the upload folder. It
 * broadcasts its port once bound (0 when binding fails) and the name of each uploaded file.
 */
public class WebService extends Service {

	public static final String ACTION_PORT = "com.http.server.web.action.broadcast.port";
	public static final String ACTION_UPLOADED = "com.http.server.web.action.broadcast";

	/** The port tried first, so the address stays the same; any free port when it is taken. */
	static final int PREFERRED_PORT = 8089;

	private ServerThread serverThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (serverThread == null || !serverThread.isAlive()) {
			serverThread = new ServerThread(this, PREFERRED_PORT,
					new File(PathHelper.getUploadPath()), new File(PathHelper.getTargetPath(this)));
			serverThread.start();
		} else if (serverThread.getPort() > 0) {
			// Already serving: tell the screen the port again.
			sendPort(serverThread.getPort());
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (serverThread != null) {
			serverThread.close();
			serverThread = null;
		}
		super.onDestroy();
	}

	void sendPort(int port) {
		Intent intent = new Intent(ACTION_PORT);
		intent.setPackage(getPackageName());
		intent.putExtra("localPort", port);
		sendBroadcast(intent);
	}

	void sendUploaded(String fileName) {
		Intent intent = new Intent(ACTION_UPLOADED);
		intent.setPackage(getPackageName());
		intent.putExtra("fileName", fileName);
		sendBroadcast(intent);
	}
}
