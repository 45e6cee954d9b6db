// Stand-in for the device manager's ILbsApiService LBS service and the weather server behind it,
// which the repository lacks. See the class comment.
package com.tencent.tws.standin;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.tws.api.ILbsApiService;
import com.tencent.tws.api.LBSApiResult;
import com.tencent.tws.api.LBSLocationResult;
import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.WeatherInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the device manager's LBS service that LbsManager binds to (action
 * com.tencent.tws.commnbusiness.LBSService), which the repository lacks, together with the weather
 * server behind it. The location is the device's last known fix (GPS, else network); its city is
 * the nearest city of the weather table within 50 km. The weather table (city, centre, forecast) is
 * what the weather server would hold; the host fills it with addCity. Each call answers with a
 * request id; the result follows as an "Action.Tws.LbsGetLocationResult" or
 * "Action.Tws.LbsGetWeatherResult" broadcast to the caller (extra Result). Codes: 12 no location
 * fix, 10 no weather for the city, 1 no caller package.
 */
public class LbsApiService extends Service {
	private static final float CITY_RADIUS_M = 50000;

	private static final class City {
		final String name;
		final double lat;
		final double lon;
		final WeatherInfo[] forecast;

		City(String name, double lat, double lon, WeatherInfo[] forecast) {
			this.name = name;
			this.lat = lat;
			this.lon = lon;
			this.forecast = forecast;
		}
	}

	private static final List<City> sCities = new CopyOnWriteArrayList<City>();
	private final AtomicLong mNextId = new AtomicLong(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** Adds a city of the weather server: its centre and its forecast, one WeatherInfo per day. */
	public static void addCity(String name, double lat, double lon, WeatherInfo... forecast) {
		sCities.add(new City(name, lat, lon, forecast));
	}

	public static void clearCities() {
		sCities.clear();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private Location lastFix() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return fix != null ? fix : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	private static City cityAt(Location fix) {
		City nearest = null;
		float best = CITY_RADIUS_M;
		for (City c : sCities) {
			float[] d = new float[1];
			Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), c.lat, c.lon, d);
			if (d[0] <= best) {
				best = d[0];
				nearest = c;
			}
		}
		return nearest;
	}

	private static City cityNamed(String name) {
		for (City c : sCities) {
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	private void reply(final String pkg, final String action, final Parcelable result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				sendBroadcast(new Intent(action).setPackage(pkg).putExtra("Result", result));
			}
		});
	}

	private LBSWeatherResult weather(City city, long id) {
		if (city == null) {
			return new LBSWeatherResult(null, id, LBSApiResult.FAIL_WITH_WEATHER_SERVER_ERROR);
		}
		return new LBSWeatherResult(city.forecast, id, LBSApiResult.SUC);
	}

	private final ILbsApiService.Stub mBinder = new ILbsApiService.Stub() {
		@Override
		public LBSApiResult asyncGetLocationInfo(String packageName) {
			if (TextUtils.isEmpty(packageName)) {
				return new LBSApiResult(LBSApiResult.FAIL_WITH_CANT_GET_CALLER_INFO, -1);
			}
			long id = mNextId.getAndIncrement();
			Location fix = lastFix();
			LBSLocationResult result;
			if (fix == null) {
				result = LBSLocationResult.createLBSLocationResult(0, 0, "", "", "", "", "", "", "", "",
						LBSApiResult.FAIL_WITH_CAN_NOT_GET_LOACTION, id);
			} else {
				City city = cityAt(fix);
				result = LBSLocationResult.createLBSLocationResult(fix.getLatitude(), fix.getLongitude(), "", "",
						city != null ? city.name : "", "", "", "", "", "", LBSApiResult.SUC, id);
			}
			reply(packageName, "Action.Tws.LbsGetLocationResult", result);
			return new LBSApiResult(LBSApiResult.SUC, id);
		}

		@Override
		public LBSApiResult asyncGetWeatherInfo(String packageName) {
			if (TextUtils.isEmpty(packageName)) {
				return new LBSApiResult(LBSApiResult.FAIL_WITH_CANT_GET_CALLER_INFO, -1);
			}
			long id = mNextId.getAndIncrement();
			Location fix = lastFix();
			LBSWeatherResult result = fix == null
					? new LBSWeatherResult(null, id, LBSApiResult.FAIL_WITH_CAN_NOT_GET_LOACTION)
					: weather(cityAt(fix), id);
			reply(packageName, "Action.Tws.LbsGetWeatherResult", result);
			return new LBSApiResult(LBSApiResult.SUC, id);
		}

		@Override
		public LBSApiResult asyncGetWeatherInfoWithCity(String packageName, String cityName) {
			return asyncGetWeatherInfoWithCityAndLanguageCode(packageName, cityName, "");
		}

		@Override
		public LBSApiResult asyncGetWeatherInfoWithCityAndLanguageCode(String packageName, String cityName,
				String languageCode) {
			if (TextUtils.isEmpty(packageName)) {
				return new LBSApiResult(LBSApiResult.FAIL_WITH_CANT_GET_CALLER_INFO, -1);
			}
			long id = mNextId.getAndIncrement();
			// The table holds one language; a local request (empty city) uses the fix's city.
			City city;
			if (TextUtils.isEmpty(cityName)) {
				Location fix = lastFix();
				city = fix == null ? null : cityAt(fix);
			} else {
				city = cityNamed(cityName);
			}
			reply(packageName, "Action.Tws.LbsGetWeatherResult", weather(city, id));
			return new LBSApiResult(LBSApiResult.SUC, id);
		}
	};
}
