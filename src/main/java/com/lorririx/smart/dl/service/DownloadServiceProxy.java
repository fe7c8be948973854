/*
 * Client side of a hand-written Binder interface. Each method fills a Parcel with the interface
 * token and its arguments, makes a synchronous transact call with a code from DownloadServiceStub,
 * then calls readException on the reply to rethrow any failure the service reported. A single item
 * is written behind a 1/0 presence marker so that null can be sent; lists go through
 * writeTypedList. The write order in each method must match the read order of the matching case in
 * DownloadServiceStub.onTransact. Both Parcels are recycled in finally, even when transact throws.
 * DownloadServiceStub.asInterface creates this proxy when the binder has no local interface.
 */
package com.lorririx.smart.dl.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorririx.smart.dl.domain.DownloadItem;
import com.lorririx.smart.dl.task.callback.DownloadCallback;

import java.util.List;

class DownloadServiceProxy implements IDownloadService {

	/**
	 * All calls go through this binder, and asBinder hands it back.
	 */
	private IBinder remote;

	DownloadServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public void addDownload(final DownloadItem item) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must match the descriptor the stub enforces, otherwise enforceInterface
			// throws before any argument is read.
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			// The stub reads this int first; 0 means no item follows and the implementation
			// receives null.
			if (item != null) {
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Flags 0 make the call synchronous, so the caller blocks until the service writes its
			// reply.
			remote.transact(DownloadServiceStub.TRANSACTION_addDownload, data,
					reply, 0);
			// Returns normally only if the stub wrote writeNoException; otherwise the exception
			// written by the service is rethrown here.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void addDownloads(final List<DownloadItem> list)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			// A null list is written as length -1, which the stub's createTypedArrayList turns
			// back into null.
			data.writeTypedList(list);
			remote.transact(DownloadServiceStub.TRANSACTION_addDownloads, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void pauseDownload(DownloadItem item) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			if (item != null) {
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Same layout as addDownload; only the transaction code differs.
			remote.transact(DownloadServiceStub.TRANSACTION_pauseDownload,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void resumeDownload(DownloadItem item) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			if (item != null) {
				data.writeInt(1);
				item.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}

			// Same layout as addDownload; only the transaction code differs.
			remote.transact(DownloadServiceStub.TRANSACTION_resumeDownload,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void pauseDownloads(List<DownloadItem> list) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			// Same layout as addDownloads; only the transaction code differs.
			data.writeTypedList(list);
			remote.transact(DownloadServiceStub.TRANSACTION_pauseDownloads,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void resumeDownloads(List<DownloadItem> list) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			// Same layout as addDownloads; only the transaction code differs.
			data.writeTypedList(list);
			remote.transact(DownloadServiceStub.TRANSACTION_resumeDownloads,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public List<DownloadItem> getDownloadItems(String packageName)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		List<DownloadItem> mlist = null;
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			// A null package name is sent as a null string.
			data.writeString(packageName);
			remote.transact(DownloadServiceStub.TRANSACTION_getDownloadItems,
					data, reply, 0);
			reply.readException();
			// Read after readException, matching the stub's reply order, and before finally
			// recycles the reply. The result is null only when the service returned a null list.
			mlist = reply.createTypedArrayList(DownloadItem.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
		return mlist;
	}

	public void registerCallback(DownloadCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			// The callback travels as a live binder reference, not a copy. The stub turns it back
			// into a DownloadCallback with CallbackStub.asInterface.
			data.writeStrongBinder((callback != null) ? callback.asBinder()
					: null);
			remote.transact(DownloadServiceStub.TRANSACTION_registerCallback,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void unregisterCallback(DownloadCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.lorririx.smart.dl.manager.IBfDlService");
			data.writeStrongBinder((callback != null) ? callback.asBinder()
					: null);
			remote.transact(DownloadServiceStub.TRANSACTION_unregisterCallback,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
