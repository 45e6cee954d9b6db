/*
 * Binder plumbing for the version query. A Proxy from Stub.asInterface sends the API name and
 * blocks for the reply. The service's onTransact calls getTwsApiVersion and returns its
 * ApiVersionResult behind a presence flag. A null result on the service side reaches the caller as
 * null.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of the version service: the version the host serves for an API name.
 */
public interface ITwsVersionService extends IInterface {
	public static abstract class Stub extends Binder implements
			ITwsVersionService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.ITwsVersionService";

		static final int TRANSACTION_getTwsApiVersion = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Inside the same process this returns the service object itself, so getTwsApiVersion runs
		 * directly without parceling. Across processes it returns a new Proxy.
		 */
		public static ITwsVersionService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof ITwsVersionService))) {
				return ((ITwsVersionService) iin);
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

			case TRANSACTION_getTwsApiVersion: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String strApiName = data.readString();
				ApiVersionResult result = this.getTwsApiVersion(strApiName);
				reply.writeNoException();
				// Writes 1 followed by the flattened result, or 0 alone when the implementation
				// returned null.
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ITwsVersionService {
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

			public ApiVersionResult getTwsApiVersion(String strApiName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				ApiVersionResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(strApiName);
					mRemote.transact(Stub.TRANSACTION_getTwsApiVersion, data, reply, 0);
					reply.readException();
					// The flag decides whether ApiVersionResult.CREATOR reads the following
					// fields. This happens before the finally block recycles the reply parcel.
					result = (reply.readInt() != 0) ? ApiVersionResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}
	}

	public ApiVersionResult getTwsApiVersion(String strApiName) throws RemoteException;
}
