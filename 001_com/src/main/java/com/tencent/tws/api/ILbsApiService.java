/*
 * Binder plumbing for the LBS request service. Stub.asInterface hands a client either the
 * in-process implementation or a Proxy. The Proxy packs each call into a Parcel and sends it under
 * its transaction code. On the service side, Stub.onTransact reads the same fields in the same
 * order, calls the abstract method, and writes back the returned LBSApiResult behind a 1/0
 * presence flag. Proxy and onTransact must agree on codes, argument order and the flag convention,
 * because changing one side alone makes the other misread every later field.
 */
package com.tencent.tws.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of the LBS service. Each call answers at once with a request id; the location
 * or weather follows in an "Action.Tws.LbsGetLocationResult" or "Action.Tws.LbsGetWeatherResult"
 * broadcast carrying that id.
 */
public interface ILbsApiService extends IInterface {
	public static abstract class Stub extends Binder implements
			ILbsApiService {
		/**
		 * Interface token that every Proxy call writes first and that enforceInterface checks in
		 * onTransact, so a parcel carrying another token is rejected before any argument is read.
		 */
		private static final String DESCRIPTOR = "com.tencent.tws.api.ILbsApiService";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and name the method on the wire; both
		 * sides use these constants, so renumbering them breaks calls to or from a peer built with
		 * the old numbers.
		 */
		static final int TRANSACTION_asyncGetLocationInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_asyncGetWeatherInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_asyncGetWeatherInfoWithCity = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_asyncGetWeatherInfoWithCityAndLanguageCode = (IBinder.FIRST_CALL_TRANSACTION + 3);

		/**
		 * Attaching this object under DESCRIPTOR lets queryLocalInterface find it when the binder
		 * is used inside the same process.
		 */
		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. When the binder lives in this process, it returns the
		 * implementation itself, so calls skip parceling. Otherwise it returns a new Proxy
		 * wrapping the remote binder.
		 */
		public static ILbsApiService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof ILbsApiService))) {
				return ((ILbsApiService) iin);
			}
			return (new Proxy(obj));
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Codes not handled here fall through to Binder.onTransact, which covers the
			// framework's own transaction codes.
			switch (code) {
			// A descriptor query is answered without checking the interface token, since the
			// caller may not yet know which interface it holds.
			case INTERFACE_TRANSACTION:
				reply.writeString(Stub.DESCRIPTOR);
				return true;

			case TRANSACTION_asyncGetLocationInfo: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				LBSApiResult result = this.asyncGetLocationInfo(packageName);
				reply.writeNoException();
				// Writes 1 followed by the result's fields, or 0 alone when the implementation
				// returned null. The Proxy reads this flag to decide whether to call CREATOR.
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_asyncGetWeatherInfo: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				LBSApiResult result = this.asyncGetWeatherInfo(packageName);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_asyncGetWeatherInfoWithCity: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				// The city is read after the package name because the Proxy writes them in that
				// order.
				String cityName = data.readString();
				LBSApiResult result = this.asyncGetWeatherInfoWithCity(packageName, cityName);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_asyncGetWeatherInfoWithCityAndLanguageCode: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				String cityName = data.readString();
				String languageCode = data.readString();
				LBSApiResult result = this.asyncGetWeatherInfoWithCityAndLanguageCode(packageName, cityName, languageCode);
				reply.writeNoException();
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

		private static class Proxy implements ILbsApiService {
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
			 * Takes pooled request and reply parcels and writes the token and package name. It
			 * then blocks in transact (flags 0) until the service answers. transact throws
			 * RemoteException, for example DeadObjectException, when the service process is gone,
			 * and readException rethrows a failure the service recorded in the reply.
			 */
			public LBSApiResult asyncGetLocationInfo(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				LBSApiResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_asyncGetLocationInfo, data, reply, 0);
					reply.readException();
					// Example: a reply of no-exception, 1, then fields yields a new LBSApiResult,
					// while no-exception followed by 0 yields null. The result is built before the
					// finally block recycles the reply.
					result = (reply.readInt() != 0) ? LBSApiResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public LBSApiResult asyncGetWeatherInfo(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				LBSApiResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_asyncGetWeatherInfo, data, reply, 0);
					reply.readException();
					result = (reply.readInt() != 0) ? LBSApiResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public LBSApiResult asyncGetWeatherInfoWithCity(String packageName, String cityName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				LBSApiResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeString(cityName);
					mRemote.transact(Stub.TRANSACTION_asyncGetWeatherInfoWithCity, data, reply, 0);
					reply.readException();
					result = (reply.readInt() != 0) ? LBSApiResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			/**
			 * Same pattern with three strings. A null cityName or languageCode is written as a
			 * null string, and onTransact reads it back as null.
			 */
			public LBSApiResult asyncGetWeatherInfoWithCityAndLanguageCode(String packageName, String cityName, String languageCode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				LBSApiResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeString(cityName);
					data.writeString(languageCode);
					mRemote.transact(Stub.TRANSACTION_asyncGetWeatherInfoWithCityAndLanguageCode, data, reply, 0);
					reply.readException();
					result = (reply.readInt() != 0) ? LBSApiResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}
	}

	public LBSApiResult asyncGetLocationInfo(String packageName) throws RemoteException;

	public LBSApiResult asyncGetWeatherInfo(String packageName) throws RemoteException;

	public LBSApiResult asyncGetWeatherInfoWithCity(String packageName, String cityName) throws RemoteException;

	public LBSApiResult asyncGetWeatherInfoWithCityAndLanguageCode(String packageName, String cityName, String languageCode) throws RemoteException;
}
