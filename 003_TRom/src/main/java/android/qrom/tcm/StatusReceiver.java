/*
 * Receives the broadcasts registered by QRomTCMService.initReceiver and only logs them. Every
 * intent gets one line, and screen off and screen on get a second, named line.
 */
package android.qrom.tcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusReceiver extends BroadcastReceiver {
    public static final int SCREEN_OFF = 0;
    public static final int SCREEN_ON = 1;

    public StatusReceiver() {
    }

    public void onReceive(Context ctx, Intent intent) {
    	QRTcmLog.d("StatusReceiver", "qrom StatusReceiver receive broadcast is " + intent);
        String action = intent.getAction();

        // If getAction returns null, equals on the constants simply returns false, so no branch
        // runs.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        	QRTcmLog.d("StatusReceiver", "StatusReceiver receive broadcast is SCREEN_OFF");
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			QRTcmLog.d("StatusReceiver", "StatusReceiver receive broadcast is SCREEN_ON");
        }
    }
}
