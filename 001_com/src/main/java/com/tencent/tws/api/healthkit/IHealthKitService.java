/*
 * Defines a four-call binder interface for pedometer history, pedometer periods, and starting and
 * stopping heart rate. Each call takes the caller's package name and returns a
 * RequestHealthResult. Proxy is the client half: it writes the interface token and the arguments,
 * makes a blocking transact, rethrows any exception the service wrote, then reads a presence flag
 * and the result. Stub is the service half: onTransact checks the token, reads the arguments in
 * the same order, calls the abstract method, and writes the no-exception status, the flag and the
 * result. The argument order in each Proxy method must match its onTransact case exactly.
 */
package com.tencent.tws.api.healthkit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of the watch HealthKit service. Each call answers at once with a request id;
 * the data follows in an "Action.response.healthkit" broadcast carrying that id.
 */
public interface IHealthKitService extends IInterface {
	public static abstract class Stub extends Binder implements
			IHealthKitService {
		private static final String DESCRIPTOR = "com.tencent.tws.api.healthkit.IHealthKitService";

		/**
		 * Transaction codes are offsets from FIRST_CALL_TRANSACTION, and both halves use these
		 * constants. A peer compiled with a different numbering would dispatch to the wrong
		 * method.
		 */
		static final int TRANSACTION_getPedometerHistory = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getPedometerPeriod = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_startHeartRateBPM = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_stopHeartRateBPM = (IBinder.FIRST_CALL_TRANSACTION + 3);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns the local object itself when the service runs in this process, skipping
		 * parceling; otherwise it wraps the binder in a Proxy.
		 */
		public static IHealthKitService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof IHealthKitService))) {
				return ((IHealthKitService) iin);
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
			// Lets a peer ask which interface this binder implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(Stub.DESCRIPTOR);
				return true;

			// Reads the package name, start time and end time in the order
			// Proxy.getPedometerHistory writes them.
			case TRANSACTION_getPedometerHistory: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				long startTime = data.readLong();
				long endTime = data.readLong();
				RequestHealthResult result = this.getPedometerHistory(packageName, startTime, endTime);
				// The no-exception status must come before the result, because Proxy reads it
				// first with readException. The 1 or 0 flag then tells the Proxy whether a result
				// follows.
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					// PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, so a
					// Parcelable may release resources it no longer needs once written.
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_getPedometerPeriod: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				int days = data.readInt();
				RequestHealthResult result = this.getPedometerPeriod(packageName, days);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_startHeartRateBPM: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				RequestHealthResult result = this.startHeartRateBPM(packageName);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}

			case TRANSACTION_stopHeartRateBPM: {
				data.enforceInterface(Stub.DESCRIPTOR);
				String packageName = data.readString();
				RequestHealthResult result = this.stopHeartRateBPM(packageName);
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
			// Codes not listed here fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IHealthKitService {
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

			public RequestHealthResult getPedometerHistory(String packageName, long startTime, long endTime) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				RequestHealthResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					data.writeLong(startTime);
					data.writeLong(endTime);
					// Flags 0 make this a blocking call: this thread waits until the service's
					// onTransact returns.
					mRemote.transact(Stub.TRANSACTION_getPedometerHistory, data, reply, 0);
					// Throws here, before any result is read, if the service wrote an exception
					// into the reply.
					reply.readException();
					// A flag of 0 yields null, so callers of every method here must handle a null
					// result.
					result = (reply.readInt() != 0) ? RequestHealthResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					// Both parcels return to the pool even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public RequestHealthResult getPedometerPeriod(String packageName, int days) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				RequestHealthResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					// days travels as an int after the package name, which is the order onTransact
					// reads them.
					data.writeInt(days);
					mRemote.transact(Stub.TRANSACTION_getPedometerPeriod, data, reply, 0);
					reply.readException();
					result = (reply.readInt() != 0) ? RequestHealthResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public RequestHealthResult startHeartRateBPM(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				RequestHealthResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_startHeartRateBPM, data, reply, 0);
					reply.readException();
					result = (reply.readInt() != 0) ? RequestHealthResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			public RequestHealthResult stopHeartRateBPM(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				RequestHealthResult result = null;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_stopHeartRateBPM, data, reply, 0);
					reply.readException();
					result = (reply.readInt() != 0) ? RequestHealthResult.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}
		}
	}

	/**
	 * startTime and endTime pass through unchanged; their unit and allowed range are set by the
	 * implementing service.
	 */
	public RequestHealthResult getPedometerHistory(String packageName, long startTime, long endTime) throws RemoteException;

	public RequestHealthResult getPedometerPeriod(String packageName, int days) throws RemoteException;

	public RequestHealthResult startHeartRateBPM(String packageName) throws RemoteException;

	public RequestHealthResult stopHeartRateBPM(String packageName) throws RemoteException;
}
