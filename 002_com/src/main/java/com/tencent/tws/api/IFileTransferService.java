/*
 * Binder contract for asking a service to send a file and to cancel a send. Proxy writes the token
 * and arguments and transacts, and Stub.onTransact reads them in the same order and calls the
 * implementation. sendFile passes the listener as a binder so that reports can come back through
 * IFileTransferListener. Neither call returns anything beyond a possible remote exception.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of FileTransferService: send a file to the peer, cancel a transfer. The method order fixes the transaction codes. */
public interface IFileTransferService extends IInterface {
	public static abstract class Stub extends Binder implements IFileTransferService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IFileTransferService";

		/**
		 * The codes are the method positions counted from FIRST_CALL_TRANSACTION; renumbering only
		 * one side would dispatch a call to the wrong method.
		 */
		static final int TRANSACTION_sendFile = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IFileTransferService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IFileTransferService) {
				return (IFileTransferService) iin;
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
			case TRANSACTION_sendFile: {
				data.enforceInterface(DESCRIPTOR);
				String filePath = data.readString();
				String dstPath = data.readString();
				// The listener binder is turned back into an IFileTransferListener: a null binder
				// yields a null listener, and a same-process binder yields the original object.
				sendFile(filePath, dstPath, IFileTransferListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_cancel: {
				data.enforceInterface(DESCRIPTOR);
				cancel(data.readString());
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IFileTransferService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Owns and recycles both parcels whatever happens; readException rethrows a failure
			 * from the service side.
			 */
			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void sendFile(String filePath, String dstPath, IFileTransferListener listener) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeString(filePath);
				data.writeString(dstPath);
				// A null listener is sent as a null binder instead of calling asBinder on null.
				data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				call(TRANSACTION_sendFile, data);
			}

			public void cancel(String filePath) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeString(filePath);
				call(TRANSACTION_cancel, data);
			}
		}
	}

	public void sendFile(String filePath, String dstPath, IFileTransferListener listener) throws RemoteException;

	public void cancel(String filePath) throws RemoteException;
}
