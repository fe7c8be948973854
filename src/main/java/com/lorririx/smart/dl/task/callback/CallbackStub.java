/*
 * Receives callback calls on the Binder side and dispatches them to the subclass's
 * implementations; asInterface gives callers either this local object or a CallbackProxy that
 * reaches it through transactions.
 */
package com.lorririx.smart.dl.task.callback;

import com.lorririx.smart.dl.domain.DownloadItem;

public abstract class CallbackStub extends android.os.Binder implements DownloadCallback{

	private static final java.lang.String DESCRIPTOR = "com.lorririx.smart.dl.downloader.listener.IDownloadServiceCallback";
	
	public CallbackStub(){
		this.attachInterface(this, DESCRIPTOR);
	}
	
	public static DownloadCallback asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// When obj lives in this process, this finds the object attached in the constructor, so
		// calls skip parceling; otherwise the Binder is wrapped in a proxy.
		android.os.IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof DownloadCallback))) {
			return ((DownloadCallback) iin);
		}
		return new CallbackProxy(obj);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data,
			android.os.Parcel reply, int flags)
			throws android.os.RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onTasksAdded: {
			// Each case checks the token, rebuilds the list with DownloadItem.CREATOR and calls
			// the method; codes not listed fall through to Binder's default handling.
			data.enforceInterface(DESCRIPTOR);
			java.util.List<DownloadItem> _arg0;
			_arg0 = data.createTypedArrayList(DownloadItem.CREATOR);
			this.onTasksAdded(_arg0);
			return true;
		}
		case TRANSACTION_onTasksUpdated: {
			data.enforceInterface(DESCRIPTOR);
			java.util.List<DownloadItem> _arg0;
			_arg0 = data.createTypedArrayList(DownloadItem.CREATOR);
			this.onTasksUpdated(_arg0);
			return true;
		}
		case TRANSACTION_onTasksCompleted: {
			data.enforceInterface(DESCRIPTOR);
			java.util.List<DownloadItem> _arg0;
			_arg0 = data.createTypedArrayList(DownloadItem.CREATOR);
			this.onTasksCompleted(_arg0);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * The proxy sends these same codes, so offsets 0, 1 and 2 must stay paired with the same
	 * methods on both sides.
	 */
	static final int TRANSACTION_onTasksAdded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_onTasksUpdated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onTasksCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

}
