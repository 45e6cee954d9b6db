package qrom.component.push;

import android.content.Context;
import android.os.IBinder;

/**
 * Set by the host app (TCMManager.registerTCMServiceObserver) to see TCMService start and every
 * message before it goes to its app, and to serve the statistics binder of TCMService.
 */
public interface TCMServiceObserver {
	void onCreate();

	boolean onMessage(Context context, String appId, int msgId, int msgType, byte[] data, boolean needExecResult);

	IBinder getStatisticBinder();
}
