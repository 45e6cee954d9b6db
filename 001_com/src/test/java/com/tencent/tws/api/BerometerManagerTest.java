/*
 * Drives BarometerManager end to end against a Robolectric pressure sensor: a null listener is
 * refused, then a one-shot listener and a serial listener are started, two pressure events are fed
 * in, and the serial listener is stopped before a third. The readings each listener recorded are
 * compared in order. The clock is then advanced so the sensor listener is unregistered once no
 * listener remains, and the service is stopped.
 */
package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Barometer single and serial readings, with a stop. */
@RunWith(RobolectricTestRunner.class)
public class BerometerManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized, so each addition is serialized whichever thread a reading callback arrives on.
     */
    private final List<String> readings = Collections.synchronizedList(new ArrayList<>());
    private ShadowSensorManager sm;
    private Sensor pressure;

    /**
     * Sends one pressure value, with timestamp 1, to every registered sensor listener, then
     * settles all loopers so the callbacks have run before the next step.
     */
    private void hPa(float value) {
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(pressure).setValues(new float[] {value}).setTimestamp(1).build());
        LbsManagerTest.settle();
    }

    @Test
    public void singleAndSerialReadings() {
        sm = shadowOf(app.getSystemService(SensorManager.class));
        pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sm.addSensor(pressure);
        BerometerManager barometer = BerometerManager.getInstance(app);
        // A null listener fails with NullPointerException, before anything is registered.
        assertThrows(NullPointerException.class, () -> barometer.startListening(null));

        barometer.startListening((r, code) -> readings.add("once " + r + " " + code));
        LbsManagerTest.settle();
        long serial = barometer.startSerialListenning((r, code) -> readings.add("serial " + r + " " + code));
        LbsManagerTest.settle();
        hPa(1013.25f);
        hPa(998.5f);
        barometer.stopSerialListenning(serial);
        LbsManagerTest.settle();
        hPa(990f);
        // Trace: the one-shot listener hears only 1013.25. The serial listener hears 1013.25 and
        // 998.5, printed with two decimals as 998.50, and each has code 0. The 990 reading after
        // the stop reaches no one.
        assertEquals(List.of("once 1013.25 0", "serial 1013.25 0", "serial 998.50 0"), readings);

        // With no listener left, the next clear check unregisters the sensor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LbsManagerTest.settle();
        assertTrue(sm.getListeners().isEmpty());
        // Stopped last, so the manager leaves no running service behind the test.
        barometer.stopBerometerService();
        LbsManagerTest.settle();
    }
}
