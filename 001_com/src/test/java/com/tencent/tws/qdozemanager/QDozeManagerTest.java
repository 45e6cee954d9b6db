/*
 * Runs QDozeManager against a real QDozeService whose binder is reached only through transact
 * calls, as across processes. The contextual-mode listener that the platform would call is taken
 * from the service by reflection and invoked directly to fire doze events. The tests cover
 * delivery in priority order, requests made while disconnected and replayed on reconnect, and the
 * wait for update acknowledgements with its timeout. They also cover the counted screen-on guard,
 * screen and power-key listeners, the timed sensor wake lock and the gesture sensor that turns the
 * screen on and off. Singletons are reset before each test because they outlive one test's
 * application.
 */
package com.tencent.tws.qdozemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;

import com.qualcomm.qti.contextualmodelib.ContextualModeListener;
import com.tencent.tws.qdozeservice.ActionGuard;
import com.tencent.tws.qdozeservice.IDozeModeListener;
import com.tencent.tws.qdozeservice.IPowerKeyPressListener;
import com.tencent.tws.qdozeservice.QDozeService;
import com.tencent.tws.qdozeservice.SensorRotateMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** QDozeManager.getInstance against the real QDozeService, bound by its action. */
@RunWith(RobolectricTestRunner.class)
public class QDozeManagerTest {

    /**
     * The component that binding mIntent resolves to.
     */
    private static final ComponentName SERVICE = new ComponentName("com.tencent.tws.qdozemanager",
            QDozeService.class.getName());
    /**
     * Explicit package and action, matching how the manager binds the service.
     */
    private final Intent mIntent = new Intent("com.tencent.tws.qdozeservice.QDozeService")
            .setPackage("com.tencent.tws.qdozemanager");
    /**
     * Synchronized, since callbacks may come from the thread a blocking update round runs on.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
    private Application mApp;

    /**
     * Records each callback as "name event". An update is acknowledged through done.actionDone
     * only while mAnswer is true, so clearing it makes the round wait. Entered and exited are
     * never acknowledged.
     */
    private class Recorder implements QDozeManager.DozeModeListener {
        final String mName;
        boolean mAnswer = true;

        Recorder(String name) {
            mName = name;
        }

        public void dozeModeEntered(QDozeManager.DozeActionDone done) {
            mEvents.add(mName + " entered");
        }

        public void dozeModeExited(QDozeManager.DozeActionDone done) {
            mEvents.add(mName + " exited");
        }

        public void dozeModeUpdate(QDozeManager.DozeActionDone done) {
            mEvents.add(mName + " update");
            if (mAnswer) {
                done.actionDone();
            }
        }

        public void dozeActionTimeout() {
            mEvents.add(mName + " timeout");
        }
    }

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Process-wide singletons outlive one test's application.
        ReflectionHelpers.setStaticField(QDozeManager.class, "mDozeManager", null);
        ReflectionHelpers.setStaticField(ActionGuard.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SensorRotateMonitor.class, "mInstance", null);
    }

    /** The service's binder, reached through IDozeService's Proxy and Stub, as from another process. */
    private static IBinder remote(final IBinder local) {
        // A plain Binder with no attached interface answers queryLocalInterface with null, so
        // callers must go through the AIDL Proxy while each transaction still reaches the
        // service's Stub.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    /** Starts QDozeService and makes it what binding its action reaches. */
    private ServiceController<QDozeService> startService() {
        // Created but not bound; the manager binds it later through mIntent.
        ServiceController<QDozeService> c = Robolectric.buildService(QDozeService.class, mIntent)
                .create();
        // The wrapped binder is returned to the manager's bind call.
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(mIntent, SERVICE,
                remote(c.get().onBind(mIntent)));
        return c;
    }

    /**
     * Reads the service's "mService" field, then that object's "mContextualModeListener", which is
     * what the test calls to simulate platform events.
     */
    private static ContextualModeListener platform(ServiceController<QDozeService> c) {
        // The contextual-mode platform's view of the service: the listener it would call.
        Object impl = ReflectionHelpers.getField(c.get(), "mService");
        return ReflectionHelpers.getField(impl, "mContextualModeListener");
    }

    /**
     * Runs only main-looper work that is due, which includes the bind callback and the manager's
     * queued requests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void priorityOrderAndRequestsMadeWhileDisconnected() throws Exception {
        ServiceController<QDozeService> first = startService();
        QDozeManager m = QDozeManager.getInstance(mApp);
        // The last argument is the priority, and the higher one is notified first; the 100 and 1
        // are passed unchanged throughout.
        m.registerDozeModeListenerWithPriority(new Recorder("low"), 100, 1, 1);
        m.registerDozeModeListenerWithPriority(new Recorder("high"), 100, 1, 5);
        idle(); // connects; the requests made before run now
        platform(first).contextualModeEntered();
        // Priority 5 goes before priority 1.
        assertEquals(Arrays.asList("high entered", "low entered"), mEvents);

        // The service dies and comes back; meanwhile more requests are made.
        m.mServiceConnection.onServiceDisconnected(SERVICE);
        first.destroy();
        // Both calls happen while disconnected, so they wait until the new connection is made.
        m.registerDozeModeListenerWithPriority(new Recorder("mid"), 100, 1, 3);
        m.ensureScreenOn("outage", true);
        ServiceController<QDozeService> second = startService();
        IBinder binder = second.get().onBind(mIntent);
        // A listener whose process is gone, told first.
        ((com.tencent.tws.qdozeservice.IDozeService) binder).registerDozeModeListenerWithPriority(
                new IDozeModeListener.Stub() {
                    public void dozeModeEntered(int serial) throws RemoteException {
                        throw new android.os.DeadObjectException();
                    }

                    public void dozeModeExited(int serial) {
                    }

                    public void dozeModeUpdate(int serial) {
                    }

                    public void dozeActionTimeout() {
                    }
                }, 100, 1, 9);
        // Reconnecting replays the queued registration and screen-on request against the new
        // service.
        m.mServiceConnection.onServiceConnected(SERVICE, remote(binder));

        mEvents.clear();
        platform(second).contextualModeEntered();
        // Priority 3 falls between 5 and 1, and the dead listener adds no entry.
        assertEquals(Arrays.asList("high entered", "mid entered", "low entered"), mEvents);
        // The screen-on request replayed after reconnecting is still held, so the guard expects
        // that no action may run.
        assertFalse(ActionGuard.getSingletonInstance(mApp).canAction());
    }

    @Test
    public void updateIsAcknowledgedOrTimesOut() throws Exception {
        ServiceController<QDozeService> c = startService();
        QDozeManager m = QDozeManager.getInstance(mApp);
        Recorder a = new Recorder("a");
        Recorder b = new Recorder("b");
        // a has priority 2 and b has 1, so a is told first in every round.
        m.registerDozeModeListenerWithPriority(a, 100, 1, 2);
        m.registerDozeModeListenerWithPriority(b, 100, 1, 1);
        idle();
        final ContextualModeListener platform = platform(c);

        // Returns once both listeners have acknowledged, so the events are already recorded.
        platform.contextualModeUpdate();
        assertEquals(Arrays.asList("a update", "b update"), mEvents);

        // b does not answer: the round waits its timeout, then every listener is told.
        mEvents.clear();
        b.mAnswer = false;
        // Run on its own thread because the round blocks until its timeout while b stays silent.
        Thread round = new Thread(new Runnable() {
            public void run() {
                platform.contextualModeUpdate();
            }
        });
        round.start();
        // Advances the simulated clock 50 ms at a time while the round thread waits, until the
        // timeout passes and the thread ends.
        while (round.isAlive()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            round.join(20);
        }
        // The timeout is reported to every listener, including a, which had answered.
        assertEquals(Arrays.asList("a update", "b update", "a timeout", "b timeout"), mEvents);

        m.unregisterDozeModeListener(a);
        mEvents.clear();
        platform.contextualModeEntered();
        // After a is unregistered, only b is notified.
        assertEquals(Arrays.asList("b entered"), mEvents);
    }

    @Test
    public void screenOnGuardScreenOffAndPowerKeyListenersAndWakeSensor() throws Exception {
        startService();
        QDozeManager m = QDozeManager.getInstance(mApp);
        idle();
        ActionGuard guard = ActionGuard.getSingletonInstance(mApp);
        // The guard's screen wake lock is read by reflection to check its held state.
        PowerManager.WakeLock screenLock = ReflectionHelpers.getField(guard, "mWakeLock");

        // Requests are counted: two acquires need two releases, so the lock stays held after the
        // first release.
        m.ensureScreenOn("t", true);
        m.ensureScreenOn("t", true);
        m.ensureScreenOn("t", false);
        assertTrue(screenLock.isHeld());
        m.ensureScreenOn("t", false);
        assertFalse(screenLock.isHeld());
        // With no screen-on request left, the guard allows actions again.
        assertTrue(guard.canAction());

        QDozeManager.ScreenStatusChangedListener screen = new QDozeManager.ScreenStatusChangedListener() {
            public void onCompletelyScreenOffEntered() {
                mEvents.add("off");
            }

            public void onCompletelyScreenOffExited() {
                mEvents.add("on");
            }
        };
        IPowerKeyPressListener key = new IPowerKeyPressListener.Stub() {
            public void onPowerKeyPressed() {
                mEvents.add("key");
            }
        };
        m.registerScreenStatusChangedListener(screen);
        m.addPowerKeyPressListener(key);
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // Each screen broadcast calls the screen listener and then the power-key listener, giving
        // off, key, on, key.
        assertEquals(Arrays.asList("off", "key", "on", "key"), mEvents);
        m.unregisterregisterScreenStatusChangedListener(screen);
        m.removePowerKeyPressListener(key);
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // After both listeners are removed, a new screen-off broadcast adds nothing.
        assertEquals(4, mEvents.size());

        // The wake lock is tagged "WakeSensor" and acquired with a 500 ms timeout, so advancing
        // the clock 501 ms releases it.
        m.wakeSensor(500);
        PowerManager.WakeLock sensorLock = ShadowPowerManager.getLatestWakeLock();
        assertEquals("WakeSensor", shadowOf(sensorLock).getTag());
        assertTrue(sensorLock.isHeld());
        ShadowSystemClock.advanceBy(Duration.ofMillis(501));
        assertFalse(sensorLock.isHeld());
    }

    @Test
    public void watchGestureSensorRaisesAndDropsTheScreen() throws Exception {
        // Build.BRAND is changed before the service starts, so its sensor setup reads "ZTE".
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "ZTE");
        SensorManager sm = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
        // A sensor of type 26 is registered before the service starts, so the service can listen
        // to it.
        Sensor gesture = ShadowSensor.newInstance(26);
        shadowOf(sm).addSensor(gesture);
        startService();
        QDozeManager m = QDozeManager.getInstance(mApp);
        idle();
        // The screen wake lock held by SensorRotateMonitor, read by reflection.
        PowerManager.WakeLock bright = ReflectionHelpers.getField(
                SensorRotateMonitor.getSingletonInstance(mApp), "wakeLock");

        shadowOf(sm).sendSensorEventToListeners(gesture(gesture, 1)); // hand raised
        assertTrue(bright.isHeld());
        // A held screen-on request keeps the lock through the hand-down gesture, and releasing the
        // request lets the next hand-down release the lock.
        m.ensureScreenOn("reading", true);
        shadowOf(sm).sendSensorEventToListeners(gesture(gesture, 2)); // hand down, screen kept on
        assertTrue(bright.isHeld());
        m.ensureScreenOn("reading", false);
        shadowOf(sm).sendSensorEventToListeners(gesture(gesture, 2)); // hand down
        assertFalse(bright.isHeld());

        shadowOf(sm).sendSensorEventToListeners(gesture(gesture, 3)); // shake, screen on
        // The shake is expected to be the first broadcast recorded in this test, with a
        // "send_time" extra.
        Intent shake = shadowOf(mApp).getBroadcastIntents().get(0);
        assertEquals("com.tencent.tws.action.ACTION_SHAKE_HAND", shake.getAction());
        assertTrue(shake.hasExtra("send_time"));
    }

    /**
     * Builds one event for the given sensor with a single value and timestamp 1.
     */
    private static android.hardware.SensorEvent gesture(Sensor sensor, float value) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {value})
                .setTimestamp(1).build();
    }
}
