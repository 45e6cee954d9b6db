/*
 * Binder plumbing for the watch LBS request service. Registration and unregistration send a
 * package name with two callback binders, weather then location, and onTransact converts each back
 * into its callback interface before calling the implementation. sendWeatherRequest carries an
 * LBSRequestPackage, while sendLocationReply and sendWeatherReply carry a package name and a
 * result. Every parcelable is preceded by a 1/0 presence flag. All five calls are synchronous: the
 * caller waits until the implementation returns, and readException rethrows any exception the
 * service reports.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the watch LBS service. Clients register their callbacks and send requests;
 * the service's own threads hand replies to the registered callbacks through sendLocationReply and
 * sendWeatherReply.
 */
public interface LbsRequest extends IInterface {
	public static abstract class Stub extends Binder implements
			LbsRequest {
		private static final String DESCRIPTOR = "com.tencent.tws.api.LbsRequest";

		/**
		 * Codes identify methods by position on the wire. Inserting a method would renumber every
		 * later code and break a peer built with the old list.
		 */
		static final int TRANSACTION_registerWeatherCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_sendWeatherRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_unnRegisterWeatherCallBack = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_sendLocationReply = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_sendWeatherReply = (IBinder.FIRST_CALL_TRANSACTION + 4);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the implementation itself when the binder is local to
		 * this process, and otherwise a new Proxy.
		 */
		public static LbsRequest asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof LbsRequest))) {
				return ((LbsRequest) iin);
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

			case TRANSACTION_registerWeatherCallBack: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// The weather binder is read first and the location binder second, matching the
				// Proxy's write order. A null binder yields a null callback.
				IWeatherRequestCallBack weatherCallBack = IWeatherRequestCallBack.Stub.asInterface(data.readStrongBinder());
				ILocationRequestCallBack locationCallBack = ILocationRequestCallBack.Stub.asInterface(data.readStrongBinder());
				this.registerWeatherCallBack(packageName, weatherCallBack, locationCallBack);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_sendWeatherRequest: {
				data.enforceInterface(Stub.DESCRIPTOR);
				// A 0 flag means the client sent a null request, and the implementation receives
				// null.
				LBSRequestPackage request = (data.readInt() != 0) ? LBSRequestPackage.CREATOR.createFromParcel(data) : null;
				this.sendWeatherRequest(request);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_unnRegisterWeatherCallBack: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// Unregistration reads the same three fields, in the same order, as registration.
				IWeatherRequestCallBack weatherCallBack = IWeatherRequestCallBack.Stub.asInterface(data.readStrongBinder());
				ILocationRequestCallBack locationCallBack = ILocationRequestCallBack.Stub.asInterface(data.readStrongBinder());
				this.unnRegisterWeatherCallBack(packageName, weatherCallBack, locationCallBack);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_sendLocationReply: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// A reply names the package whose registered callbacks are to get the result. The
				// result is null when the flag is 0.
				LBSLocationResult result = (data.readInt() != 0) ? LBSLocationResult.CREATOR.createFromParcel(data) : null;
				this.sendLocationReply(packageName, result);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_sendWeatherReply: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				LBSWeatherResult result = (data.readInt() != 0) ? LBSWeatherResult.CREATOR.createFromParcel(data) : null;
				this.sendWeatherReply(packageName, result);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements LbsRequest {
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
			 * Sends both callbacks as binders so the service can call back into this process.
			 * Either callback may be null and is then sent as a null binder.
			 */
			public void registerWeatherCallBack(String packageName, IWeatherRequestCallBack weatherCallBack, ILocationRequestCallBack locationCallBack) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeStrongBinder(weatherCallBack != null ? weatherCallBack.asBinder() : null);
					data.writeStrongBinder(locationCallBack != null ? locationCallBack.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_registerWeatherCallBack, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Waits for the service's sendWeatherRequest to return. The reply holds only the
			 * exception marker, so no location or weather data comes back here.
			 */
			public void sendWeatherRequest(LBSRequestPackage request) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					if (request != null) {
						data.writeInt(1);
						request.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_sendWeatherRequest, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Uses the registration layout of package name, weather binder, then location binder,
			 * because onTransact reads both calls the same way.
			 */
			public void unnRegisterWeatherCallBack(String packageName, IWeatherRequestCallBack weatherCallBack, ILocationRequestCallBack locationCallBack) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeStrongBinder(weatherCallBack != null ? weatherCallBack.asBinder() : null);
					data.writeStrongBinder(locationCallBack != null ? locationCallBack.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_unnRegisterWeatherCallBack, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Flattens the result after a 1 flag, or writes only 0 for null. It then blocks until
			 * the service has handled the reply.
			 */
			public void sendLocationReply(String packageName, LBSLocationResult result) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					if (result != null) {
						data.writeInt(1);
						result.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_sendLocationReply, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Same layout as sendLocationReply, but the result parcelable is an LBSWeatherResult
			 * and the call uses the weather-reply code.
			 */
			public void sendWeatherReply(String packageName, LBSWeatherResult result) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					if (result != null) {
						data.writeInt(1);
						result.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_sendWeatherReply, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	public void registerWeatherCallBack(String packageName, IWeatherRequestCallBack weatherCallBack, ILocationRequestCallBack locationCallBack) throws RemoteException;

	public void sendWeatherRequest(LBSRequestPackage request) throws RemoteException;

	public void unnRegisterWeatherCallBack(String packageName, IWeatherRequestCallBack weatherCallBack, ILocationRequestCallBack locationCallBack) throws RemoteException;

	public void sendLocationReply(String packageName, LBSLocationResult result) throws RemoteException;

	public void sendWeatherReply(String packageName, LBSWeatherResult result) throws RemoteException;
}
