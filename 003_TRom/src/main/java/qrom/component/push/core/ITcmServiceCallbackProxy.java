/*
 * Turns each callback method into a binder transaction on the remote object. One helper writes the
 * interface token, the id only for updateStatus, and then the text.
 */
package qrom.component.push.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote ITcmServiceCallback: codes 1 outputDebug, 2 outputDebugGreen, 3
 * updateStatus, one-way.
 */
final class ITcmServiceCallbackProxy implements ITcmServiceCallback {
	private static final String DESCRIPTOR = "qrom.component.push.core.ITcmServiceCallback";
	private final IBinder remote;

	ITcmServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public void outputDebug(String text) {
		call(1, 0, text, false);
	}

	public void outputDebugGreen(String text) {
		call(2, 0, text, false);
	}

	public void updateStatus(int id, String text) {
		call(3, id, text, true);
	}

	/**
	 * Both parcels come from the pool and are recycled in finally. A RemoteException surfaces
	 * unchecked as IllegalStateException, and readException rethrows any exception the remote side
	 * wrote into the reply.
	 */
	private void call(int code, int id, String text, boolean withId) {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (withId) {
				data.writeInt(id);
			}
			data.writeString(text);
			remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
