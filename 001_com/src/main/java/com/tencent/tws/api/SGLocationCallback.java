/*
 * Defines a one-way binder callback that carries an SGLocationPackage, with a Stub that receives
 * it and a Proxy that sends it. The Proxy writes the interface token, then a 1 or 0 presence flag,
 * then the package. The Stub checks the token, reads the flag, and either rebuilds the package or
 * passes null to showResult. The call uses FLAG_ONEWAY, so the sender does not wait and no reply
 * parcel exists.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way callback through which the watch location service returns an SGLocationPackage.
 */
public interface SGLocationCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			SGLocationCallback {
		private static final String DESCRIPTOR = "com.tencent.tws.api.SGLocationCallback";

		static final int TRANSACTION_showResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns the local object itself when the binder lives in this process, so no parceling
		 * happens; otherwise it wraps the binder in a Proxy.
		 */
		public static SGLocationCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof SGLocationCallback))) {
				return ((SGLocationCallback) iin);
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

			case TRANSACTION_showResult: {
				data.enforceInterface(Stub.DESCRIPTOR);
				// The presence flag written by Proxy.showResult decides between rebuilding the
				// package and passing null. These reads must follow the order of the writes.
				SGLocationPackage resultData = (data.readInt() != 0) ? SGLocationPackage.CREATOR.createFromParcel(data) : null;
				this.showResult(resultData);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements SGLocationCallback {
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

			public void showResult(SGLocationPackage resultData) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (resultData != null) {
						data.writeInt(1);
						resultData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// The reply parcel is null because the call is one-way. Exceptions thrown by
					// the receiver's showResult never come back to this caller.
					mRemote.transact(Stub.TRANSACTION_showResult, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}

	public void showResult(SGLocationPackage resultData) throws RemoteException;
}
