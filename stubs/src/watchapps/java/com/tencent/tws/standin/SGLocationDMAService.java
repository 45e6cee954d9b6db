// Stand-in for the watch-side Sogou location service (ISGLocation), which the repository lacks.
// Answers from the device's LocationManager; see the class comment.
package com.tencent.tws.standin;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.api.ISGLocation;
import com.tencent.tws.api.SGLocationCallback;
import com.tencent.tws.api.SGLocationInfo;
import com.tencent.tws.api.SGLocationPackage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the watch-side location service (action
 * com.tencent.tws.commonservice.SGLocationDMAService in com.tencent.tws.watchside) that
 * SGLocationManager binds to, which the repository lacks. It answers ISGLocation from the device's
 * LocationManager: command 3 starts GPS updates at the request's interval, each sent back as a
 * reply with head 1 and the location as SGLocationInfo JSON; command 4 stops them; any other
 * command sends the last known fix (GPS, else network) once, or head -1 when there is none.
 */
public class SGLocationDMAService extends Service {
	private static final String TAG = "SGLocationDMAService";
	private static final int CMD_CONTINUOUS = 3;
	private static final int CMD_CANCEL = 4;

	private final Map<String, SGLocationCallback> mCallbacks = new HashMap<String, SGLocationCallback>();
	private final Map<String, LocationListener> mUpdates = new HashMap<String, LocationListener>();
	private LocationManager mLocationManager;

	@Override
	public void onCreate() {
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private static String key(SGLocationPackage request) {
		return request.mPackageName + "#" + request.mSGIds;
	}

	private void send(SGLocationPackage request, int head, String data) {
		SGLocationCallback callback;
		synchronized (mCallbacks) {
			callback = mCallbacks.get(request.mPackageName);
		}
		if (callback == null) {
			return;
		}
		try {
			callback.showResult(new SGLocationPackage(request.mSGIds, head, request.mPackageName,
					request.mTimeInterval, request.mKey, request.mStrategy, request.mExtra, data));
		} catch (RemoteException e) {
			Log.w(TAG, "caller gone: " + request.mPackageName, e);
		}
	}

	static String toJson(Location fix) {
		SGLocationInfo info = new SGLocationInfo();
		info.createTime = fix.getTime();
		info.type = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? SGLocationInfo.TYPE_GPS
				: SGLocationInfo.TYPE_NET;
		info.stdLatitude = info.outY = fix.getLatitude();
		info.stdLongitude = info.outX = fix.getLongitude();
		info.altitude = fix.getAltitude();
		info.accuracy = fix.getAccuracy();
		info.speed = fix.getSpeed();
		info.bearing = fix.getBearing();
		return SGLocationInfo.SGLocationInfoToString(info);
	}

	private void stopUpdates(String key) {
		LocationListener listener;
		synchronized (mUpdates) {
			listener = mUpdates.remove(key);
		}
		if (listener != null) {
			mLocationManager.removeUpdates(listener);
		}
	}

	private final ISGLocation.Stub mBinder = new ISGLocation.Stub() {
		@Override
		public void registerSGLocationCallback(String packageName, SGLocationCallback callback) {
			synchronized (mCallbacks) {
				mCallbacks.put(packageName, callback);
			}
		}

		@Override
		public void sendSGLocationRequest(final SGLocationPackage request) {
			if (request.mRequestHead == CMD_CANCEL) {
				stopUpdates(key(request));
				return;
			}
			if (request.mRequestHead == CMD_CONTINUOUS) {
				LocationListener listener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						send(request, 1, toJson(location));
					}
				};
				synchronized (mUpdates) {
					mUpdates.put(key(request), listener);
				}
				mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mTimeInterval, 0,
						listener, Looper.getMainLooper());
				return;
			}
			Location fix = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null) {
				fix = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (fix == null) {
				send(request, -1, "position unavailable");
			} else {
				send(request, 1, toJson(fix));
			}
		}

		@Override
		public void unRegisterSGLocationCallback(String packageName, SGLocationCallback callback) {
			synchronized (mCallbacks) {
				mCallbacks.remove(packageName);
			}
			String prefix = packageName + "#";
			for (String key : new java.util.ArrayList<String>(mUpdates.keySet())) {
				if (key.startsWith(prefix)) {
					stopUpdates(key);
				}
			}
		}
	};
}
