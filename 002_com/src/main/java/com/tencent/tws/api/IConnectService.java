/*
 * Defines the binder contract for querying and driving device connections, with both ends
 * generated together. On the service side, Stub.onTransact unpacks each call and writes the
 * result. On the client side, Proxy packs the arguments into a Parcel, sends it with the matching
 * code and reads the result back. Both sides must write and read the same values in the same
 * order, and enforceInterface checks the token written by the Proxy before any argument is read.
 * asInterface chooses between the local object and a Proxy.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of DevConnectService: the connected and last connected device, connect and
 * disconnect. The method order fixes the transaction codes.
 */
public interface IConnectService extends IInterface {
	public static abstract class Stub extends Binder implements IConnectService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IConnectService";

		static final int TRANSACTION_getConnectedBtDevs = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_asyncStartConnectBtDev = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_asyncDisConnecteBtDev = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getLastConnectedBtDevs = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_isDevConnected = (IBinder.FIRST_CALL_TRANSACTION + 4);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the object itself when the binder lives in this process, so calls skip
		 * parcelling; otherwise it wraps the binder in a Proxy. A null binder gives null.
		 */
		public static IConnectService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IConnectService) {
				return (IConnectService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with this interface's name.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getConnectedBtDevs: {
				data.enforceInterface(DESCRIPTOR);
				List<String> result = getConnectedBtDevs(data.readString());
				reply.writeNoException();
				reply.writeStringList(result);
				return true;
			}
			case TRANSACTION_asyncStartConnectBtDev: {
				data.enforceInterface(DESCRIPTOR);
				// The address is read first because the Proxy writes it first; the package string
				// follows.
				String address = data.readString();
				int result = asyncStartConnectBtDev(address, data.readString());
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_asyncDisConnecteBtDev: {
				data.enforceInterface(DESCRIPTOR);
				String address = data.readString();
				int result = asyncDisConnecteBtDev(address, data.readString());
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_getLastConnectedBtDevs: {
				data.enforceInterface(DESCRIPTOR);
				String result = getLastConnectedBtDevs(data.readString());
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_isDevConnected: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = isDevConnected(data.readString());
				reply.writeNoException();
				// The boolean travels as an int, 1 for true and 0 for false; the Proxy treats any
				// nonzero value as true.
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IConnectService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Sends one call and returns the reply parcel, which the caller then owns and must
			 * recycle after reading the result. first is always written, and second only when two
			 * is true, matching the number of strings the stub reads for that code. If an
			 * exception occurs, the reply is recycled here before rethrowing, and data is recycled
			 * in every case.
			 */
			private Parcel call(int code, String first, String second, boolean two) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(first);
					if (two) {
						data.writeString(second);
					}
					mRemote.transact(code, data, reply, 0);
					// Rethrows any exception the service side recorded in the reply, before the
					// caller reads a result.
					reply.readException();
					return reply;
				} catch (RemoteException | RuntimeException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			public List<String> getConnectedBtDevs(String pkg) throws RemoteException {
				// Passes null and false, so only the package string is written, matching the
				// stub's single readString.
				Parcel reply = call(TRANSACTION_getConnectedBtDevs, pkg, null, false);
				try {
					return reply.createStringArrayList();
				} finally {
					reply.recycle();
				}
			}

			public int asyncStartConnectBtDev(String address, String pkg) throws RemoteException {
				Parcel reply = call(TRANSACTION_asyncStartConnectBtDev, address, pkg, true);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			public int asyncDisConnecteBtDev(String address, String pkg) throws RemoteException {
				Parcel reply = call(TRANSACTION_asyncDisConnecteBtDev, address, pkg, true);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			public String getLastConnectedBtDevs(String pkg) throws RemoteException {
				Parcel reply = call(TRANSACTION_getLastConnectedBtDevs, pkg, null, false);
				try {
					return reply.readString();
				} finally {
					reply.recycle();
				}
			}

			public boolean isDevConnected(String pkg) throws RemoteException {
				Parcel reply = call(TRANSACTION_isDevConnected, pkg, null, false);
				try {
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
				}
			}
		}
	}

	public List<String> getConnectedBtDevs(String strPkg) throws RemoteException;

	public int asyncStartConnectBtDev(String strAddress, String strPkg) throws RemoteException;

	public int asyncDisConnecteBtDev(String strBtDevName, String strPkg) throws RemoteException;

	public String getLastConnectedBtDevs(String strPkg) throws RemoteException;

	public boolean isDevConnected(String strPkg) throws RemoteException;
}
