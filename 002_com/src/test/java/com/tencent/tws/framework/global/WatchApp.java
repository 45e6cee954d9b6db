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
 * manifest services (by class, or by action in this package) creates that service on the main
 * looper and connects its binder.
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
		Class<? extends Service> cls;
		try {
			cls = Class.forName(cn.getClassName()).asSubclass(Service.class);
		} catch (ClassNotFoundException e) {
			return false;
		}
		ComponentName connected = cn;
		new Handler(Looper.getMainLooper()).post(() -> {
			IBinder binder = Robolectric.buildService(cls, intent).create().get().onBind(intent);
			conn.onServiceConnected(connected, binder);
		});
		return true;
	}
}
