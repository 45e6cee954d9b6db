/*
 * Binder plumbing for the screenshot result callback. The screenshot service calls
 * dispatchScreenShotResult on a Proxy, which sends the request id and result code as a one-way
 * transaction, and the requester's Stub subclass receives them in onTransact. The id lets the
 * receiver match a result to the screenshot call that passed the same id.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way callback through which the screenshot service reports the result code of a request.
 */
public interface IScreenShotCallBack extends IInterface {
	public static abstract class Stub extends Binder implements
			IScreenShotCallBack {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IScreenShotCallBack";

		static final int TRANSACTION_dispatchScreenShotResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		public static IScreenShotCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof IScreenShotCallBack))) {
				return ((IScreenShotCallBack) iin);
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

			case TRANSACTION_dispatchScreenShotResult: {
				data.enforceInterface(Stub.DESCRIPTOR);
				// The id is read before the result code, the order in which the Proxy writes them.
				long id = data.readLong();
				int resultCode = data.readInt();
				this.dispatchScreenShotResult(id, resultCode);
				// No reply is written, because the sender uses a one-way call with no reply
				// parcel.
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IScreenShotCallBack {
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

			public void dispatchScreenShotResult(long id, int resultCode) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeLong(id);
					data.writeInt(resultCode);
					// With FLAG_ONEWAY no reply parcel is used, and the sender does not wait for
					// the receiver to handle the result.
					mRemote.transact(Stub.TRANSACTION_dispatchScreenShotResult, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}

	public void dispatchScreenShotResult(long id, int resultCode) throws RemoteException;
}
