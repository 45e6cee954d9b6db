/*
 * Defines a Binder contract with three calls about an app on a remote device: search for it, open
 * it, or open one of its components. A client gets a Proxy from Stub.asInterface, and a server
 * extends Stub. Each Proxy call writes the interface token, the package name, any extra arguments
 * and the listener's binder into a Parcel, in that order. It then sends the Parcel under a
 * transaction code and reads back only an exception status. Stub.onTransact reads the same fields
 * in the same order and calls the server's method. No call returns a result; the server receives a
 * listener object instead.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of RemoteDevAppService: search for an app on the remote device, open it or one
 * of its components. The method order fixes the transaction codes.
 */
public interface IRemoteDevAppService extends IInterface {
	public static abstract class Stub extends Binder implements IRemoteDevAppService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IRemoteDevAppService";

		/**
		 * Proxy and onTransact both use these constants, so both processes must share the same
		 * values; for example, openRemoteDevAppComponent is FIRST_CALL_TRANSACTION + 2.
		 */
		static final int TRANSACTION_searchRemoteDevApplication = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_openRemoteDevApplication = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_openRemoteDevAppComponent = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			// Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
			// find it when the caller is in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteDevAppService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// In the same process the Stub itself is returned, so calls skip parceling; otherwise
			// a Proxy wraps the remote binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IRemoteDevAppService) {
				return (IRemoteDevAppService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// This system code lets a caller ask the binder which interface it implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_searchRemoteDevApplication: {
				// The token check rejects a Parcel written for another interface, which Binder
				// signals with a SecurityException.
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				// If the client sent a null binder, asInterface returns null, so the
				// implementation gets a null listener.
				searchRemoteDevApplication(pkg, IRemoteDevAppSearchResultListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_openRemoteDevApplication: {
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				openRemoteDevApplication(pkg, IRemoteDevAppOpenResultListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_openRemoteDevAppComponent: {
				data.enforceInterface(DESCRIPTOR);
				// These reads must follow Proxy's write order exactly: package, class name, int,
				// then listener binder.
				String pkg = data.readString();
				String cls = data.readString();
				int type = data.readInt();
				openRemoteDevAppComponent(pkg, cls, type,
						IRemoteDevAppOpenResultListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			}
			// Codes this switch does not know go to Binder's default handling, which returns false
			// for them.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemoteDevAppService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * With flags 0 the call blocks until the server replies, and readException rethrows
			 * any exception the server wrote. Both parcels are recycled even on failure, so
			 * callers must not touch data afterwards.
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

			/**
			 * The token and package name form the common prefix of all three transactions.
			 */
			private Parcel begin(String pkg) {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeString(pkg);
				return data;
			}

			public void searchRemoteDevApplication(String remoteDevAppPkgName, IRemoteDevAppSearchResultListener listener)
					throws RemoteException {
				Parcel data = begin(remoteDevAppPkgName);
				// A missing listener is sent as a null binder rather than failing on the client
				// side.
				data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				call(TRANSACTION_searchRemoteDevApplication, data);
			}

			public void openRemoteDevApplication(String remoteDevAppPkgName, IRemoteDevAppOpenResultListener listener)
					throws RemoteException {
				Parcel data = begin(remoteDevAppPkgName);
				data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				call(TRANSACTION_openRemoteDevApplication, data);
			}

			public void openRemoteDevAppComponent(String remoteDevAppPkgName, String remoteDevAppClsName, int cmType,
					IRemoteDevAppOpenResultListener listener) throws RemoteException {
				Parcel data = begin(remoteDevAppPkgName);
				data.writeString(remoteDevAppClsName);
				data.writeInt(cmType);
				data.writeStrongBinder(listener != null ? listener.asBinder() : null);
				call(TRANSACTION_openRemoteDevAppComponent, data);
			}
		}
	}

	public void searchRemoteDevApplication(String remoteDevAppPkgName, IRemoteDevAppSearchResultListener listener)
			throws RemoteException;

	public void openRemoteDevApplication(String remoteDevAppPkgName, IRemoteDevAppOpenResultListener listener)
			throws RemoteException;

	public void openRemoteDevAppComponent(String remoteDevAppPkgName, String remoteDevAppClsName, int cmType,
			IRemoteDevAppOpenResultListener listener) throws RemoteException;
}
