/*
 * Binder plumbing for the location callback. The service side holds a Proxy and calls showResult,
 * which sends a one-way transaction; the client's Stub subclass receives it in onTransact as a
 * result code plus an optional LBSLocationResult. Because the call is one-way, the sender does not
 * wait for the receiver, and an exception thrown in the receiver's showResult is not returned to
 * it.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way callback through which the watch LBS service returns a location result.
 */
public interface ILocationRequestCallBack extends IInterface {
	public static abstract class Stub extends Binder implements
			ILocationRequestCallBack {
		private static final String DESCRIPTOR = "com.tencent.tws.api.ILocationRequestCallBack";

		static final int TRANSACTION_showResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		public static ILocationRequestCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof ILocationRequestCallBack))) {
				return ((ILocationRequestCallBack) iin);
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
				int resultCode = data.readInt();
				// A leading 1 means an LBSLocationResult follows; 0 means the sender passed null
				// and the receiver gets null.
				LBSLocationResult resultData = (data.readInt() != 0) ? LBSLocationResult.CREATOR.createFromParcel(data) : null;
				this.showResult(resultCode, resultData);
				// No reply is written, since the Proxy sends this call one-way and passes no reply
				// parcel.
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILocationRequestCallBack {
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

			public void showResult(int resultCode, LBSLocationResult resultData) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(resultCode);
					if (resultData != null) {
						data.writeInt(1);
						resultData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// FLAG_ONEWAY makes transact return without waiting for the receiver, so only
					// the request parcel is obtained and recycled.
					mRemote.transact(Stub.TRANSACTION_showResult, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}

	public void showResult(int resultCode, LBSLocationResult resultData) throws RemoteException;
}
