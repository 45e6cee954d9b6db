package com.tencent.tws.framework.global;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * The watch app as the tests start it (robolectric.properties names it): its own services bind as
 * on a device. Robolectric hands a bound connection no service, so a bind to one of the app's
 * manifest services (by class, or by action in this package) creates that service and connects
 * its binder on the main looper.
 */
public class WatchApp extends TwsApplication {
	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo info = getPackageManager().resolveService(intent, 0);
			cn = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		if (cn == null || !getPackageName().equals(cn.getPackageName())) {
			return super.bindService(intent, conn, flags);
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
			IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
			ComponentName connected = cn;
			new Handler(Looper.getMainLooper()).post(() -> conn.onServiceConnected(connected, binder));
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
