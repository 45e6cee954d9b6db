/*
 * Binder contract for a single callback carrying the outcome of a remote app search: a result code
 * and an installed flag. Proxy sends the code first and then the flag as 1 or 0, and
 * Stub.onTransact reads them in that order. This is the opposite of the open-result listener's
 * order.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Callback of IRemoteDevAppService.searchRemoteDevApplication: result code and whether the app is installed. */
public interface IRemoteDevAppSearchResultListener extends IInterface {
	public static abstract class Stub extends Binder implements IRemoteDevAppSearchResultListener {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IRemoteDevAppSearchResultListener";
		static final int TRANSACTION_onRemoteDevAppSearchResult = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteDevAppSearchResultListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Returns the local listener when it lives in this process, otherwise a Proxy; null in
			// gives null out.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IRemoteDevAppSearchResultListener) {
				return (IRemoteDevAppSearchResultListener) iin;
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
			case TRANSACTION_onRemoteDevAppSearchResult: {
				data.enforceInterface(DESCRIPTOR);
				int resultCode = data.readInt();
				// The result code is read into a local first, so it is taken before the flag, just
				// as it was written.
				onRemoteDevAppSearchResult(resultCode, data.readInt() != 0);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemoteDevAppSearchResultListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public void onRemoteDevAppSearchResult(int resultCode, boolean isInstalled) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The order here must mirror onTransact: code first, then flag.
					data.writeInt(resultCode);
					data.writeInt(isInstalled ? 1 : 0);
					mRemote.transact(TRANSACTION_onRemoteDevAppSearchResult, data, reply, 0);
					reply.readException();
				} finally {
					// Recycling in finally frees both parcels even if the remote call throws.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	public void onRemoteDevAppSearchResult(int resultCode, boolean isInstalled) throws RemoteException;
}
