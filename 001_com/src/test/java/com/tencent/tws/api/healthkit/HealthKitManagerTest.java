/*
 * Checks HealthKitManager's pedometer history, pedometer period and heart-rate streaming, with the
 * HealthKit action bound to an in-process HealthKitService fed by Robolectric sensors. Step counts
 * are sent before any request, and history windows around and well before the current time are
 * read. A non-positive period is rejected with a toast before any request is sent. Heart rate
 * fails while no such sensor exists, streams readings once one is added, ignores a response
 * broadcast from another package and stops on request. One listener flattens each response into a
 * string in a shared list for comparison.
 */
package com.tencent.tws.api.healthkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.tencent.tws.api.ApiVersionProvider;
import com.tencent.tws.api.BroadcastDef;
import com.tencent.tws.standin.HealthKitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Pedometer history and period, and heart-rate pushes, through the HealthKit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthKitManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Records the code, then, if a response exists, its result type and each entry as
     * "healthType:value". The types 19 and 21 seen below equal Sensor.TYPE_STEP_COUNTER and
     * Sensor.TYPE_HEART_RATE.
     */
    private final HealthKitManager.HealthKitResponseListener listener = (code, response) -> {
        StringBuilder sb = new StringBuilder().append(code);
        if (response != null) {
            sb.append(" type ").append(response.getResultType());
            for (Health h : response.getData()) {
                sb.append(' ').append(h.getHealthType()).append(':').append(h.getValue());
            }
        }
        results.add(sb.toString());
    };

    /**
     * Same as the helper in LbsManagerTest: four passes idling every looper, so that chained posts
     * finish.
     */
    static void settle() {
        for (int i = 0; i < 4; i++) {
            for (Looper l : ShadowLooper.getAllLoopers()) {
                shadowOf(l).idle();
            }
        }
    }

    /**
     * Delivers the value only to listeners of the given sensor, so step and heart-rate events do
     * not cross.
     */
    private static void sensorEvent(ShadowSensorManager sm, Sensor sensor, float value) {
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {value}).setTimestamp(1).build(), sensor);
    }

    /** A context of another installed app, one that holds no TWS permission. */
    public static Context otherApp(Application app) throws Exception {
        // Installs a package with no permissions and returns a context for it, so that broadcasts
        // sent through that context come from another app.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        return app.createPackageContext(info.packageName, 0);
    }

    @Test
    public void pedometerAndHeartRate() throws Exception {
        Robolectric.setupContentProvider(ApiVersionProvider.class, "com.tencent.tws.api");
        shadowOf(app).grantPermissions(BroadcastDef.TWS_BROADCAST_PERMISSION); // held by the watch's health app
        ShadowSensorManager sm = shadowOf(app.getSystemService(SensorManager.class));
        Sensor steps = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sm.addSensor(steps);
        ComponentName cn = new ComponentName("com.tencent.tws.watchside", HealthKitService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn,
                new IntentFilter(HealthKitManager.HEALTHKIT_SERVICE_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(cn, Robolectric.buildService(HealthKitService.class)
                .create().get().onBind(new Intent(HealthKitManager.HEALTHKIT_SERVICE_ACTION)));
        // Counts of 100 and then 130 are recorded as 0 and 30 in the history, each relative to the
        // first reading.
        sensorEvent(sm, steps, 100);
        sensorEvent(sm, steps, 130);
        long now = System.currentTimeMillis();

        HealthKitManager hk = HealthKitManager.getInstance(app);
        // A window of one second either side of now contains both step readings.
        hk.getPedometerHistory(now - 1000, now + 1000, listener);
        settle();
        hk.getPedometerPeriod(1, listener);
        settle();
        hk.getPedometerHistory(now - 5000, now - 4000, listener); // nothing recorded then
        settle();
        // Trace: the one-day period returns the same two entries as the window around now. The
        // earlier empty window gives result type 1 with no entries, so nothing follows "type 1".
        assertEquals(List.of("0 type 0 19:0 19:30", "0 type 0 19:0 19:30", "0 type 1"), results);

        // Checked by the SDK before anything is sent: a toast, no request.
        hk.getPedometerPeriod(-1, listener);
        settle();
        assertEquals("days must > 0", ShadowToast.getTextOfLatestToast());
        // Still three results, because the rejected call never reached the listener.
        assertEquals(3, results.size());

        // No heart-rate sensor: the service's refusal reaches the listener.
        results.clear();
        hk.startHeartRateBPM(listener);
        settle();
        // Only the failure code is printed, since this response carries no data.
        assertEquals(List.of(String.valueOf(RequestHealthResult.FAIL_WRONG_CANT_START_HEARTRATE)), results);

        results.clear();
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        sm.addSensor(heart);
        hk.startHeartRateBPM(listener);
        settle();
        sensorEvent(sm, heart, 72);
        settle();
        sensorEvent(sm, heart, 75);
        settle();
        // Another app's response broadcast reaches no listener.
        otherApp(app).sendBroadcast(new Intent("Action.response.healthkit").putExtra("healthKitResponse",
                new HealthKitResponse(HealthKitResponse.REQID_HEART_RATE_BROADCAST, 0,
                        List.of(new Health("x", 21, 200, now)))));
        settle();
        hk.stopHeartRateBPM();
        settle();
        // Sent after the stop; it must not add a reading.
        sensorEvent(sm, heart, 90);
        settle();
        // Only 72 and 75 arrive, from the period between start and stop.
        assertEquals(List.of("0 type 0 21:72", "0 type 0 21:75"), results);
    }
}
