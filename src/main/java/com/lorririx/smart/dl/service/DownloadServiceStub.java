/*
 * Service side of the Binder interface. A concrete subclass implements the IDownloadService
 * methods, and onTransact decodes each incoming call by transaction code. Each case checks the
 * interface token, reads the arguments in the order DownloadServiceProxy wrote them, calls the
 * matching method on this object, and writes the no-exception marker and any result into the
 * reply. The descriptor string ties the two sides together: the constructor registers it, the
 * proxy writes it, and every call case enforces it. asInterface gives clients the stub itself when
 * it lives in their process, so those calls skip marshalling; otherwise it wraps the binder in a
 * DownloadServiceProxy.
 */
package com.lorririx.smart.dl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.task.callback.CallbackStub;
import com.lorririx.smart.dl.task.callback.DownloadCallback;

import java.util.List;

public abstract class DownloadServiceStub extends Binder implements
		IDownloadService {

	public DownloadServiceStub() {
		// Registering this object under the descriptor lets queryLocalInterface return it for
		// same-process callers.
		this.attachInterface(this, "com.lorririx.smart.dl.manager.IBfDlService");
	}

	public static IDownloadService asInterface(IBinder obj) {
		// A null binder yields null rather than a proxy.
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.lorririx.smart.dl.manager.IBfDlService");
		// The instanceof check keeps a local object of another type under the same descriptor from
		// being cast; such binders get a proxy instead.
		if (iin != null && iin instanceof IDownloadService)
			return (IDownloadService) iin;
		return new DownloadServiceProxy(obj);
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// The framework's descriptor query is answered without enforcing the token.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.lorririx.smart.dl.manager.IBfDlService");
			return true;
		case TRANSACTION_addDownload: {
			// Reads and checks the token the proxy wrote first; a mismatch throws before any
			// argument is read.
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			DownloadItem downloadItem;
			// A 0 marker passes null to addDownload, so implementations must accept a null item;
			// the same holds for pause and resume.
			if ((0 != data.readInt())) {
				downloadItem = DownloadItem.CREATOR.createFromParcel(data);
			} else {
				downloadItem = null;
			}
			this.addDownload(downloadItem);
			// This marker is what the proxy's readException consumes; it must precede any result
			// data.
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_addDownloads: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			// Yields null when the proxy sent a null list, so implementations must accept a null
			// list here and in the other list cases.
			List<DownloadItem> downloadItems = data
					.createTypedArrayList(DownloadItem.CREATOR);
			this.addDownloads(downloadItems);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pauseDownload: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			DownloadItem downloadItem;
			if ((0 != data.readInt())) {
				downloadItem = DownloadItem.CREATOR.createFromParcel(data);
			} else {
				downloadItem = null;
			}
			this.pauseDownload(downloadItem);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_resumeDownload: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			DownloadItem downloadItem;
			if ((0 != data.readInt())) {
				downloadItem = DownloadItem.CREATOR.createFromParcel(data);
			} else {
				downloadItem = null;
			}
			this.resumeDownload(downloadItem);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pauseDownloads: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			List<DownloadItem> downloadItems = data
					.createTypedArrayList(DownloadItem.CREATOR);
			this.pauseDownloads(downloadItems);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_resumeDownloads: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			List<DownloadItem> downloadItems = data
					.createTypedArrayList(DownloadItem.CREATOR);
			this.resumeDownloads(downloadItems);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getDownloadItems: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			String packageName = data.readString();
			List<DownloadItem> downloadItems = this
					.getDownloadItems(packageName);
			reply.writeNoException();
			// Written after the no-exception marker to match the proxy, which calls readException
			// before createTypedArrayList.
			reply.writeTypedList(downloadItems);
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			// The binder is wrapped with CallbackStub.asInterface before it reaches the
			// implementation; a null binder is passed on as whatever that method returns for null.
			DownloadCallback callback = CallbackStub.asInterface(data
					.readStrongBinder());
			this.registerCallback(callback);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface("com.lorririx.smart.dl.manager.IBfDlService");
			DownloadCallback callback = CallbackStub.asInterface(data
					.readStrongBinder());
			this.unregisterCallback(callback);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not listed above go to Binder.onTransact, which returns false for unknown call
		// codes.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION and are shared with DownloadServiceProxy; both
	 * sides must agree on every number, so reordering these changes what each code means.
	 */
	static final int TRANSACTION_addDownload = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_addDownloads = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_pauseDownload = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_resumeDownload = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_pauseDownloads = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_resumeDownloads = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getDownloadItems = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);

}
