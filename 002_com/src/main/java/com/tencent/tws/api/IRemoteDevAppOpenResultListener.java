/*
 * Binder contract for a single callback that reports whether a remote app was opened, along with a
 * result code. Proxy writes the boolean as an int and then the code, and Stub.onTransact reads
 * them in that order before calling the implementation.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Callback of IRemoteDevAppService.openRemoteDevApplication and openRemoteDevAppComponent: whether it opened, and the result code. */
public interface IRemoteDevAppOpenResultListener extends IInterface {
	public static abstract class Stub extends Binder implements IRemoteDevAppOpenResultListener {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IRemoteDevAppOpenResultListener";
		/**
		 * This is the only method, so it takes the first call code.
		 */
		static final int TRANSACTION_onRemoteDevAppOpenResult = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A same-process binder is returned as it is, others are wrapped in a Proxy, and null
		 * gives null.
		 */
		public static IRemoteDevAppOpenResultListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IRemoteDevAppOpenResultListener) {
				return (IRemoteDevAppOpenResultListener) iin;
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
			case TRANSACTION_onRemoteDevAppOpenResult: {
				data.enforceInterface(DESCRIPTOR);
				// The flag comes first, and any nonzero int counts as true; the Proxy sends 1 or
				// 0.
				boolean isOpened = data.readInt() != 0;
				onRemoteDevAppOpenResult(isOpened, data.readInt());
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemoteDevAppOpenResultListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Both parcels are recycled in finally even when transact or readException throws; the
			 * reply holds no value, only a possible remote exception.
			 */
			public void onRemoteDevAppOpenResult(boolean isOpened, int resultCode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(isOpened ? 1 : 0);
					data.writeInt(resultCode);
					mRemote.transact(TRANSACTION_onRemoteDevAppOpenResult, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	public void onRemoteDevAppOpenResult(boolean isOpened, int resultCode) throws RemoteException;
}
