/*
 * Exercises LbsManager's location and weather calls through a bound LBS service with preset
 * cities. Each callback is flattened into a string in one shared list, which is compared after
 * each stage. It first shows that a call made without the API-version provider fails with code 4.
 * It then registers the provider, the broadcast permission and the bound service, and checks
 * location before and after a GPS location exists, local weather, and weather for a known and an
 * unknown city. Finally it shows that weather-change broadcasts sent by another package reach no
 * registered listener.
 */
package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.tws.api.healthkit.HealthKitManagerTest;
import com.tencent.tws.standin.LbsApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** LbsManager location, local weather and weather by city through the LBS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LbsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    /**
     * Idles every looper four times over, because a message run on one looper may post to another.
     * Repeating the pass lets short chains of such hand-offs finish. The other test classes here
     * call it too.
     */
    static void settle() {
        for (int i = 0; i < 4; i++) {
            for (Looper l : ShadowLooper.getAllLoopers()) {
                shadowOf(l).idle();
            }
        }
    }

    /**
     * Builds a WeatherInfo with only the city name and day description set, which are the two
     * fields the weather callback prints.
     */
    private static WeatherInfo day(String city, String desc) {
        WeatherInfo w = new WeatherInfo();
        w.mCityName = city;
        w.mDayWeatherDesc = desc;
        return w;
    }

    /**
     * Records the code alone when there is no result, or else the code, the city and the latitude
     * separated by spaces.
     */
    private void location(int code, LBSLocationResult r) {
        results.add(code + (r == null ? "" : " " + r.m_strCity + " " + r.m_dLatitude));
    }

    /**
     * Records the code alone when there is no result or no weather array, or else the first
     * entry's city and day description.
     */
    private void weather(int code, LBSWeatherResult r) {
        results.add(code + (r == null || r.getWeatherInfos() == null ? ""
                : " " + r.getWeatherInfos()[0].mCityName + " " + r.getWeatherInfos()[0].mDayWeatherDesc));
    }

    @After
    public void tearDown() {
        // The cities are held statically by the service, so they are cleared after each test to
        // keep them from reaching the next one.
        LbsApiService.clearCities();
    }

    @Test
    public void locationAndWeather() throws Exception {
        LbsManager lbs = LbsManager.getInstance(app);
        lbs.getLoactionInfo(this::location); // no ApiVersionProvider yet: API incompatible
        assertEquals(List.of("4"), results);
        results.clear();

        // Registers the version provider under the "com.tencent.tws.api" authority, after which
        // LbsManager no longer reports the API as incompatible.
        Robolectric.setupContentProvider(ApiVersionProvider.class, "com.tencent.tws.api");
        shadowOf(app).grantPermissions(BroadcastDef.TWS_BROADCAST_PERMISSION); // held by the framework
        ComponentName cn = new ComponentName("com.tencent.tws.devicemanager", LbsApiService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn, new IntentFilter(LbsManager.LBS_SERVICE_ACTION));
        // Binding the component returns the binder of a created LbsApiService, so requests run
        // in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(cn, Robolectric.buildService(LbsApiService.class)
                .create().get().onBind(new Intent(LbsManager.LBS_SERVICE_ACTION)));
        LbsApiService.addCity("Shenzhen", 22.54, 114.06, day("Shenzhen", "sunny"));
        LbsApiService.addCity("Beijing", 39.90, 116.40, day("Beijing", "snow"));

        // Expected to give "12  0.0": code 12 with a result that carries no city text and latitude
        // 0.0.
        lbs.getLoactionInfo(this::location); // no fix yet
        settle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.55);
        fix.setLongitude(114.05);
        // Once this last-known GPS location at 22.55, 114.05 exists, the location call resolves to
        // the registered Shenzhen entry.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        lbs.getLoactionInfo(this::location);
        settle();
        lbs.getWeatherInfo(this::weather);
        settle();
        lbs.getWeatherInfoWithCity("Beijing", this::weather);
        settle();
        lbs.getWeatherInfoWithCity("Atlantis", "en", this::weather);
        settle();
        // Trace: the location result shows Shenzhen with the device's own latitude 22.55, not the
        // city's 22.54. Local weather comes from Shenzhen. Beijing returns its snow entry. The
        // unregistered "Atlantis" yields code 10 with no weather to print.
        assertEquals(List.of("12  0.0", "0 Shenzhen 22.55", "0 Shenzhen sunny", "0 Beijing snow", "10"), results);

        // Another app's weather-change broadcasts reach no listener (the first would only be taken
        // for the echo of the weather just fetched).
        results.clear();
        // Any delivery would be recorded as "0 ..." through the weather formatter, so an empty
        // list afterwards proves that nothing arrived.
        lbs.registerLocalWeatherChangerListener((ok, r) -> weather(0, r));
        Context other = HealthKitManagerTest.otherApp(app);
        // Two broadcasts are sent, so that a second one also arrives after the first.
        for (int i = 0; i < 2; i++) {
            other.sendBroadcast(new Intent(LbsManager.LOCAL_WEATHERINFO_CHANGED).putExtra("Result", new LBSWeatherResult()));
            settle();
        }
        lbs.unRegisterLocalWeatherChangerListener();
        assertEquals(List.of(), results);
    }
}
