/*
 * Binder plumbing for the pass-through service. Clients call through a Proxy from
 * Stub.asInterface, which writes each argument in a fixed order and waits for the reply. The
 * service's Stub.onTransact reads the arguments back in that order, calls the matching abstract
 * method and writes the result. sendData carries a raw byte payload and returns a long, while the
 * two registration calls return a boolean packed as an int.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the pass-through service: send data to a package on the peer device, and
 * register or unregister a package to receive the data sent to it. sendData returns a request id.
 */
public interface IPassThroughService extends IInterface {
	public static abstract class Stub extends Binder implements
			IPassThroughService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IPassThroughService";

		/**
		 * The three codes identify sendData, regDataRecver and unRegDataRecver by position, and a
		 * peer built with a different order would dispatch calls to the wrong method.
		 */
		static final int TRANSACTION_sendData = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_regDataRecver = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_unRegDataRecver = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		public static IPassThroughService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof IPassThroughService))) {
				return ((IPassThroughService) iin);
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

			case TRANSACTION_sendData: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// createByteArray returns a new array of the length writeByteArray recorded, or
				// null when the sender passed a null array.
				byte[] oData = data.createByteArray();
				// The target package is read after the payload, matching the order in which the
				// Proxy writes them.
				String strTargetPkgName = data.readString();
				long result = this.sendData(packageName, oData, strTargetPkgName);
				reply.writeNoException();
				reply.writeLong(result);
				return true;
			}

			case TRANSACTION_regDataRecver: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				boolean result = this.regDataRecver(packageName);
				reply.writeNoException();
				// Booleans travel as 1 for true and 0 for false.
				reply.writeInt(result ? 1 : 0);
				return true;
			}

			case TRANSACTION_unRegDataRecver: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				boolean result = this.unRegDataRecver(packageName);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPassThroughService {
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
			 * Blocks until the service's sendData returns. The long read after the exception
			 * marker is exactly the value the service returned.
			 */
			public long sendData(String packageName, byte[] oData, String strTargetPkgName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				long result = 0;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeByteArray(oData);
					data.writeString(strTargetPkgName);
					mRemote.transact(Stub.TRANSACTION_sendData, data, reply, 0);
					reply.readException();
					result = reply.readLong();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public boolean regDataRecver(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_regDataRecver, data, reply, 0);
					reply.readException();
					// Any nonzero int is taken as true, so only a written 0 yields false.
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public boolean unRegDataRecver(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_unRegDataRecver, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}
	}

	public long sendData(String packageName, byte[] oData, String strTargetPkgName) throws RemoteException;

	public boolean regDataRecver(String packageName) throws RemoteException;

	public boolean unRegDataRecver(String packageName) throws RemoteException;
}
