/*
 * Sends the three callback calls to a Binder in another process: each method writes the interface
 * token and the item list into a pooled Parcel, transacts with the matching CallbackStub code, and
 * recycles the Parcel.
 */
package com.lorririx.smart.dl.task.callback;

import com.lorririx.smart.dl.domain.DownloadItem;

class CallbackProxy implements DownloadCallback {

	private android.os.IBinder binder;
	
	CallbackProxy(android.os.IBinder remote) {
		binder = remote;
	}

	@Override
	public android.os.IBinder asBinder() {
		return binder;
	}
	
	/**
	 * Must match the descriptor in CallbackStub, whose enforceInterface check rejects a call
	 * carrying any other token.
	 */
	public final static String DESCRIPTOR = "com.lorririx.smart.dl.downloader.listener.IDownloadServiceCallback";

	@Override
	public void onTasksAdded(java.util.List<DownloadItem> _arg0)
			throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeTypedList(_arg0);
			// FLAG_ONEWAY with a null reply parcel means the call returns without waiting for the
			// receiver to run; the finally block recycles the Parcel even if transact throws.
			binder.transact(CallbackStub.TRANSACTION_onTasksAdded, _data, null,
					android.os.IBinder.FLAG_ONEWAY);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onTasksUpdated(java.util.List<DownloadItem> _arg0)
			throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeTypedList(_arg0);
			binder.transact(CallbackStub.TRANSACTION_onTasksUpdated, _data, null,
					android.os.IBinder.FLAG_ONEWAY);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onTasksCompleted(java.util.List<DownloadItem> _arg0)
			throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeTypedList(_arg0);
			binder.transact(CallbackStub.TRANSACTION_onTasksCompleted, _data, null,
					android.os.IBinder.FLAG_ONEWAY);
		} finally {
			_data.recycle();
		}
	}

}
