package qrom.component.push.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Debug binder of TCMService: code 1 setupConnection, code 2 refreshStatus.
 */
public interface ITcmService extends IInterface {
	void setupConnection(ITcmServiceCallback callback) throws RemoteException;

	void refreshStatus() throws RemoteException;
}
