/*
 * Checks SGLocationManager one-shot requests and SgLocationClient continuous updates, with the
 * bind intent for the watch-side location action routed to an in-process SGLocationDMAService. A
 * request made before any GPS location exists reports error 1, and one made after reports the
 * latitude. Continuous updates arrive until the listener is removed, paced by the request's
 * one-second interval, which the test advances on the main looper. Finally the singleton is reset,
 * the action is made unbindable, and the test waits out the retries until the request fails with
 * -1.
 */
package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.tws.standin.SGLocationDMAService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sogou location, one-shot and continuous with removal, through the watch location stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SGLocationManagerTest {
    /**
     * The action that both managers bind to; it is also the action that is later declared
     * unbindable.
     */
    private static final String ACTION = "com.tencent.tws.commonservice.SGLocationDMAService";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized, because both listener kinds add to it and their thread is not fixed by the
     * test.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    /**
     * Records a one-shot result as "status latitude", or an error as "error code".
     */
    private final SGLocResultListener oneShot = new SGLocResultListener() {
        public void onLocationUpdate(int status, SGLocationInfo l) { results.add(status + " " + l.getLatitude()); }
        public void onError(int code, String message) { results.add("error " + code); }
    };

    /**
     * Records each continuous update with its latitude and location type, and errors as "error
     * code".
     */
    private final SgLocationListener continuous = new SgLocationListener() {
        public void onLocationChanged(LocationInfo l) { results.add("changed " + l.getLatitude() + " " + l.getType()); }
        public void onLocationError(int code, String message) { results.add("error " + code); }
    };

    /**
     * Stamps both wall-clock time and elapsed realtime with the present, so the location's age
     * reads as current at the moment it is made.
     */
    private static Location fix(double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(114.0);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void oneShotContinuousAndUnbindable() {
        // Location permission is granted before any request, so the location service may read
        // positions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent bind = new Intent(ACTION).setPackage("com.tencent.tws.watchside");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.tencent.tws.watchside", SGLocationDMAService.class.getName()),
                Robolectric.buildService(SGLocationDMAService.class).create().get().onBind(bind));
        ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));

        SGLocationManager sg = SGLocationManager.getInstance(app);
        // Expected to record "error 1", because no last-known location exists yet.
        sg.postSGLocationRequest(new SGLocationRequestParams(), oneShot); // no fix yet
        LbsManagerTest.settle();
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.5));
        sg.postSGLocationRequest(new SGLocationRequestParams(), oneShot);
        LbsManagerTest.settle();
        assertEquals(List.of("error 1", "0 22.5"), results);

        results.clear();
        SgLocationClient client = SgLocationClient.create(app);
        // Requests updates every 1000 ms; the one-second idles below step the clock across that
        // interval.
        client.addListener(new LocationRequest(1000), continuous);
        LbsManagerTest.settle();
        lm.simulateLocation(fix(30.0));
        LbsManagerTest.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the request's interval
        lm.simulateLocation(fix(31.0));
        LbsManagerTest.settle();
        // After removal and another interval, the 32.0 location must not be reported.
        client.removeListener(continuous);
        LbsManagerTest.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lm.simulateLocation(fix(32.0));
        LbsManagerTest.settle();
        // Both updates carry type 4, and only the two locations sent before removal are recorded.
        assertEquals(List.of("changed 30.0 4", "changed 31.0 4"), results);

        // A service that cannot be bound: the retries end and the request fails with -1.
        results.clear();
        // Stopping the service and clearing "sInstance" makes the next getInstance build a fresh
        // manager that must bind again.
        sg.stopSougouService();
        LbsManagerTest.settle();
        ReflectionHelpers.setStaticField(SGLocationManager.class, "sInstance", null);
        // Binding to this action now fails, so every bind attempt by the new manager is refused.
        shadowOf(app).declareActionUnbindable(ACTION);
        SGLocationManager.getInstance(app).postSGLocationRequest(new SGLocationRequestParams(), oneShot);
        // Twelve rounds, each of one simulated second, give the manager's retries time to run out
        // and report the failure.
        for (int i = 0; i < 12; i++) {
            LbsManagerTest.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        LbsManagerTest.settle();
        assertEquals(List.of("error -1"), results);
    }
}
