/*
 * Registers the dialog's download callback with the remote download service once the binding
 * connects, and logs connect and disconnect. The dialog is held only through a weak reference, so
 * this connection does not keep a dismissed dialog reachable.
 */
package com.lorririx.localplayer.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorririx.smart.common.util.LogHelper;
import com.lorririx.smart.dl.service.DownloadServiceStub;
import com.lorririx.smart.dl.service.IDownloadService;
import com.lorririx.smart.dl.task.callback.DownloadCallback;

import java.lang.ref.WeakReference;

class DownloadServiceConnection implements ServiceConnection {

	WeakReference<UpdateDialogFragment> dialogRef;

	DownloadCallback listener;

	public DownloadServiceConnection(UpdateDialogFragment dialog,
			DownloadCallback listener) {
		this.dialogRef = new WeakReference<UpdateDialogFragment>(dialog);
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		IDownloadService remoteService = DownloadServiceStub
				.asInterface(service);
		try {
			// After registration the service reports tasks to this listener, which is how the
			// dialog receives progress; a RemoteException is only printed, and the dialog then
			// gets no updates.
			remoteService.registerCallback(listener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		LogHelper.debug("UpdateDialog", "remote download service connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		UpdateDialogFragment dialog = dialogRef.get();
		if (dialog != null) {
			LogHelper.debug("UpdateDialog",
					"remote download service disconnected");
		}
	}
}
