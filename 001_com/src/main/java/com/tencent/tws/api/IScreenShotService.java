/*
 * Binder plumbing for the screenshot request. The caller picks the id and passes its own
 * IScreenShotCallBack binder. onTransact rebuilds the callback with
 * IScreenShotCallBack.Stub.asInterface and hands all arguments to screenshot. The synchronous call
 * returns once the service's screenshot method returns, and the outcome for that id is reported
 * through the callback's one-way dispatchScreenShotResult.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the watch screenshot service: capture a width x height image to a path,
 * and report the result for the request id through the callback.
 */
public interface IScreenShotService extends IInterface {
	public static abstract class Stub extends Binder implements
			IScreenShotService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.IScreenShotService";

		static final int TRANSACTION_screenshot = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		public static IScreenShotService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof IScreenShotService))) {
				return ((IScreenShotService) iin);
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

			case TRANSACTION_screenshot: {
				data.enforceInterface(Stub.DESCRIPTOR);
				long id = data.readLong();
				int width = data.readInt();
				int height = data.readInt();
				String path = data.readString();
				// A null binder from the caller becomes a null callback here.
				IScreenShotCallBack callback = IScreenShotCallBack.Stub.asInterface(data.readStrongBinder());
				this.screenshot(id, width, height, path, callback);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IScreenShotService {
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
			 * Arguments are written as id, width, height, path, then the callback binder.
			 * onTransact reads them in exactly that order, so changing one side alone shifts every
			 * later field.
			 */
			public void screenshot(long id, int width, int height, String path, IScreenShotCallBack callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeLong(id);
					data.writeInt(width);
					data.writeInt(height);
					data.writeString(path);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_screenshot, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	public void screenshot(long id, int width, int height, String path, IScreenShotCallBack callback) throws RemoteException;
}
