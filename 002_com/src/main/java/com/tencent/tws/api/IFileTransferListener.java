/*
 * Binder contract for reporting the progress of file transfers back to the requester, keyed by a
 * request id. Proxy turns each callback into a Parcel and sends it, and Stub.onTransact decodes it
 * and calls the implementation. Every message starts with the interface token and the request id,
 * followed by that callback's fields in a fixed order. Both sides must keep that order and the
 * four transaction codes in step.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Callback of IFileTransferService.sendFile: progress, error, completion and cancel of one request. */
public interface IFileTransferListener extends IInterface {
	public static abstract class Stub extends Binder implements IFileTransferListener {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IFileTransferListener";

		static final int TRANSACTION_onTransferProgress = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onTransferError = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onTransferComplete = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onTransferCancel = (IBinder.FIRST_CALL_TRANSACTION + 3);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A same-process binder comes back as the listener itself, a foreign one is wrapped in a
		 * Proxy, and null stays null.
		 */
		public static IFileTransferListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IFileTransferListener) {
				return (IFileTransferListener) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onTransferProgress: {
				data.enforceInterface(DESCRIPTOR);
				// The read order mirrors the Proxy: request id, then file name, then the long
				// progress value.
				long requestId = data.readLong();
				String fileName = data.readString();
				onTransferProgress(requestId, fileName, data.readLong());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onTransferError: {
				data.enforceInterface(DESCRIPTOR);
				long requestId = data.readLong();
				String fileName = data.readString();
				// Same prefix as progress, but the last field is an int error code.
				onTransferError(requestId, fileName, data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onTransferComplete: {
				data.enforceInterface(DESCRIPTOR);
				long requestId = data.readLong();
				onTransferComplete(requestId, data.readString());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onTransferCancel: {
				data.enforceInterface(DESCRIPTOR);
				long requestId = data.readLong();
				// Cancel carries no file name, only the id and an int reason.
				onTransferCancel(requestId, data.readInt());
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IFileTransferListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Starts every outgoing message with the token and the request id; the caller appends
			 * the remaining fields and hands the parcel to call, which takes ownership of it.
			 */
			private Parcel begin(long requestId) {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeLong(requestId);
				return data;
			}

			/**
			 * Recycles both parcels in finally, even when transact or readException throws, so
			 * callers never recycle data themselves.
			 */
			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					mRemote.transact(code, data, reply, 0);
					// The reply carries no value; it is read only to rethrow an exception raised
					// in the listener's process.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void onTransferProgress(long requestId, String fileName, long progress) throws RemoteException {
				Parcel data = begin(requestId);
				data.writeString(fileName);
				data.writeLong(progress);
				call(TRANSACTION_onTransferProgress, data);
			}

			public void onTransferError(long requestId, String fileName, int errorCode) throws RemoteException {
				Parcel data = begin(requestId);
				data.writeString(fileName);
				data.writeInt(errorCode);
				call(TRANSACTION_onTransferError, data);
			}

			/**
			 * Completion reports a file path rather than a file name, with no progress value or
			 * code.
			 */
			public void onTransferComplete(long requestId, String filePath) throws RemoteException {
				Parcel data = begin(requestId);
				data.writeString(filePath);
				call(TRANSACTION_onTransferComplete, data);
			}

			public void onTransferCancel(long requestId, int reason) throws RemoteException {
				Parcel data = begin(requestId);
				data.writeInt(reason);
				call(TRANSACTION_onTransferCancel, data);
			}
		}
	}

	public void onTransferProgress(long requestId, String fileName, long progress) throws RemoteException;

	public void onTransferError(long requestId, String fileName, int errorCode) throws RemoteException;

	public void onTransferComplete(long requestId, String filePath) throws RemoteException;

	public void onTransferCancel(long requestId, int reason) throws RemoteException;
}
