/*
 * Defines six one-way binder callbacks for recording results: an error code, volume, record state,
 * a recognition result, a status value and raw PCM data. Proxy writes the interface token and the
 * arguments and sends each call with FLAG_ONEWAY and no reply parcel. Stub checks the token, reads
 * the arguments back in the same order, calls the abstract method and writes nothing in reply.
 * Nothing is returned, so the sender learns of no failure inside the receiver. Calls sent through
 * one binder are delivered one at a time, in the order they were sent.
 */
package com.tencent.tws.wear.record.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the record app hands its results back to the caller's
 * RecordResultService. Every call is one-way.
 */
public interface IRecordResult extends IInterface {
	public static abstract class Stub extends Binder implements
			IRecordResult {
		private static final String DESCRIPTOR = "com.tencent.tws.wear.record.aidl.IRecordResult";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides. Renumbering
		 * one of them would route calls to the wrong callback.
		 */
		static final int TRANSACTION_onGetError = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onVolumeChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onGetVoiceRecordState = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_onGetResult = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_onGetDmStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_onGetRecordData = (IBinder.FIRST_CALL_TRANSACTION + 5);

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		/**
		 * Returns the local object when the receiver runs in this process; otherwise it wraps the
		 * binder in a Proxy.
		 */
		public static IRecordResult asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (((iin != null) && (iin instanceof IRecordResult))) {
				return ((IRecordResult) iin);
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

			// Reads one int and writes no reply, because the sender passed no reply parcel.
			case TRANSACTION_onGetError: {
				data.enforceInterface(Stub.DESCRIPTOR);
				int errCode = data.readInt();
				this.onGetError(errCode);
				return true;
			}

			case TRANSACTION_onVolumeChanged: {
				data.enforceInterface(Stub.DESCRIPTOR);
				int nVol = data.readInt();
				this.onVolumeChanged(nVol);
				return true;
			}

			case TRANSACTION_onGetVoiceRecordState: {
				data.enforceInterface(Stub.DESCRIPTOR);
				int state = data.readInt();
				this.onGetVoiceRecordState(state);
				return true;
			}

			case TRANSACTION_onGetResult: {
				data.enforceInterface(Stub.DESCRIPTOR);
				// createByteArray reads the length prefix that writeByteArray wrote, and gives
				// null when the sender passed a null array.
				byte[] resBytes = data.createByteArray();
				String resText = data.readString();
				// Booleans travel as ints: any nonzero value reads as true.
				boolean isRecordFinished = data.readInt() != 0;
				this.onGetResult(resBytes, resText, isRecordFinished);
				return true;
			}

			case TRANSACTION_onGetDmStatus: {
				data.enforceInterface(Stub.DESCRIPTOR);
				int state = data.readInt();
				this.onGetDmStatus(state);
				return true;
			}

			case TRANSACTION_onGetRecordData: {
				data.enforceInterface(Stub.DESCRIPTOR);
				// nPos and nSize follow the byte array and are passed on unchanged. Nothing here
				// checks them against the length of pcmBytes.
				byte[] pcmBytes = data.createByteArray();
				int nPos = data.readInt();
				int nSize = data.readInt();
				boolean isRecordFinished = data.readInt() != 0;
				this.onGetRecordData(pcmBytes, nPos, nSize, isRecordFinished);
				return true;
			}
			}
			// Codes not listed here fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRecordResult {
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

			public void onGetError(int errCode) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(errCode);
					// FLAG_ONEWAY returns once the transaction is queued. A RemoteException can
					// still come from a dead binder, but never from the receiver's code.
					mRemote.transact(Stub.TRANSACTION_onGetError, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			public void onVolumeChanged(int nVol) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(nVol);
					mRemote.transact(Stub.TRANSACTION_onVolumeChanged, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			public void onGetVoiceRecordState(int state) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(state);
					mRemote.transact(Stub.TRANSACTION_onGetVoiceRecordState, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			public void onGetResult(byte[] resBytes, String resText, boolean isRecordFinished) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Writes the byte array first, then the text, then the finished flag, matching
					// the read order in onTransact.
					data.writeByteArray(resBytes);
					data.writeString(resText);
					// Booleans are sent as 1 or 0.
					data.writeInt(isRecordFinished ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_onGetResult, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			public void onGetDmStatus(int state) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeInt(state);
					mRemote.transact(Stub.TRANSACTION_onGetDmStatus, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			public void onGetRecordData(byte[] pcmBytes, int nPos, int nSize, boolean isRecordFinished) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// The whole array is sent whatever nPos and nSize say, so each call copies the
					// full buffer across the binder and counts it against the transaction buffer.
					data.writeByteArray(pcmBytes);
					data.writeInt(nPos);
					data.writeInt(nSize);
					data.writeInt(isRecordFinished ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_onGetRecordData, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					// The parcel is recycled even when transact throws.
					data.recycle();
				}
			}
		}
	}

	public void onGetError(int errCode) throws RemoteException;

	public void onVolumeChanged(int nVol) throws RemoteException;

	public void onGetVoiceRecordState(int state) throws RemoteException;

	public void onGetResult(byte[] resBytes, String resText, boolean isRecordFinished) throws RemoteException;

	public void onGetDmStatus(int state) throws RemoteException;

	public void onGetRecordData(byte[] pcmBytes, int nPos, int nSize, boolean isRecordFinished) throws RemoteException;
}
