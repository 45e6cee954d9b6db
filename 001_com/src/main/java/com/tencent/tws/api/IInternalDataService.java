/*
 * Binder IPC contract with a single call, sendData. It takes a caller package name, a byte array
 * and a target package name, and returns a long. Stub is the service side, and Proxy is the client
 * side for a binder in another process. Proxy writes the interface token and then the three
 * arguments in order, and onTransact reads them back in the same order. Both sides must therefore
 * change together.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInternalDataService extends IInterface {
	public static abstract class Stub extends Binder implements
			IInternalDataService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IInternalDataService";

		static final int TRANSACTION_sendData = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. Within the same process it returns the implementation
		 * itself, so calls are not marshalled.
		 */
		public static IInternalDataService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof IInternalDataService))) {
				return ((IInternalDataService) iin);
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
				// Throws SecurityException if the parcel's interface token is not DESCRIPTOR.
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				byte[] oData = data.createByteArray();
				String strTargetPkgName = data.readString();
				long result = this.sendData(packageName, oData,
						strTargetPkgName);
				// The no-exception header comes before the result, matching Proxy's readException
				// followed by readLong.
				reply.writeNoException();
				reply.writeLong(result);
				return true;
			}
			}
			// Codes not handled here fall through to Binder.onTransact.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IInternalDataService {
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

			public long sendData(String packageName, byte[] oData,
					String strTargetPkgName) throws RemoteException {
				// Both parcels come from the pool and are recycled in the finally block, even if
				// transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				long result = 0;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeByteArray(oData);
					data.writeString(strTargetPkgName);
					// Flags 0 make this a blocking two-way call that waits for the reply.
					mRemote.transact(Stub.TRANSACTION_sendData, data, reply,
							0);
					// Rethrows on the caller's side any exception the service wrote into the
					// reply.
					reply.readException();
					result = reply.readLong();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}
	}

	public long sendData(String packageName, byte[] oData,
			String strTargetPkgName) throws RemoteException;
}
