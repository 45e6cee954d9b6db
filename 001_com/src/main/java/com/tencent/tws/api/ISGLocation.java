/*
 * Binder plumbing for the location service's registration and request calls. A client passes its
 * SGLocationCallback as a binder object, and onTransact turns that binder back into a callback
 * through SGLocationCallback.Stub.asInterface so the service can call into the client's process.
 * Requests travel as an SGLocationPackage behind a presence flag. All three calls are synchronous,
 * and their replies carry only the exception marker.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the watch location service: register a callback per package, then send
 * requests; replies come back through the callback with the request's id.
 */
public interface ISGLocation extends IInterface {
	public static abstract class Stub extends Binder implements
			ISGLocation {
		private static final String DESCRIPTOR = "com.tencent.tws.api.ISGLocation";

		static final int TRANSACTION_registerSGLocationCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_sendSGLocationRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_unRegisterSGLocationCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		public static ISGLocation asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof ISGLocation))) {
				return ((ISGLocation) iin);
			}
			return (new Proxy(obj));
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(Stub.DESCRIPTOR);
				return true;

			case TRANSACTION_registerSGLocationCallback: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// readStrongBinder yields null when the client sent no callback; asInterface then
				// returns null, and the implementation receives a null callback.
				SGLocationCallback callback = SGLocationCallback.Stub.asInterface(data.readStrongBinder());
				this.registerSGLocationCallback(packageName, callback);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_sendSGLocationRequest: {
				data.enforceInterface(Stub.DESCRIPTOR);
				// A 0 flag means the client passed a null request, and the implementation receives
				// null.
				SGLocationPackage request = (data.readInt() != 0) ? SGLocationPackage.CREATOR.createFromParcel(data) : null;
				this.sendSGLocationRequest(request);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_unRegisterSGLocationCallback: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// Unregistration reads the package name and callback binder in the same order as
				// registration.
				SGLocationCallback callback = SGLocationCallback.Stub.asInterface(data.readStrongBinder());
				this.unRegisterSGLocationCallback(packageName, callback);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISGLocation {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			/**
			 * Writes the callback's binder rather than the object, giving the service something it
			 * can call back across processes. A null callback is sent as a null binder.
			 */
			public void registerSGLocationCallback(String packageName, SGLocationCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerSGLocationCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Flattens the request after a 1 flag, or writes only 0 for null. It then waits for
			 * the reply so that any exception the service reports is rethrown here.
			 */
			public void sendSGLocationRequest(SGLocationPackage request) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (request != null) {
						data.writeInt(1);
						request.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_sendSGLocationRequest, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void unRegisterSGLocationCallback(String packageName, SGLocationCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unRegisterSGLocationCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	public void registerSGLocationCallback(String packageName, SGLocationCallback callback) throws RemoteException;

	public void sendSGLocationRequest(SGLocationPackage request) throws RemoteException;

	public void unRegisterSGLocationCallback(String packageName, SGLocationCallback callback) throws RemoteException;
}
