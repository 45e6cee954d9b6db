package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Manifest receiver in the TCM host's process: hands system broadcasts to TCMService, the
 * original action in "Key_Bundle" under "orignalAction".
 */
public final class TCMReceiver extends BroadcastReceiver {
	public static final String CLASS_NAME = TCMReceiver.class.getCanonicalName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = new Bundle();
		bundle.putString("orignalAction", intent.getAction());
		Intent service = new Intent("qrom.compoent.tcm.action.start");
		service.setPackage(context.getPackageName());
		service.putExtra("Key_Bundle", bundle);
		context.startService(service);
	}
}
