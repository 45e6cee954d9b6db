/*
 * Relays doze-mode events from the contextual-mode library to binder listeners in other processes,
 * and offers screen-state, power-key, screen-hold and sensor wake-lock calls. One QDozeServiceImpl
 * per service registers for contextual-mode callbacks, only when the library jar exists, and for
 * screen on/off broadcasts. Doze listeners sit in mListeners, keyed by binder and guarded by that
 * map's monitor, each wrapped in a ListenerRecorder holding priority, timeout and frequency. On an
 * update the listeners are told in priority order, then the service blocks in DozeActionDoneSync
 * until each acknowledges the current serial or the longest timeout passes.
 */
package com.tencent.tws.qdozeservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.qualcomm.qti.contextualmodelib.ContextualModeHelper;
import com.qualcomm.qti.contextualmodelib.ContextualModeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class QDozeService extends Service {

    private final String TAG = "QDozeService";

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same implementation object, created lazily if onCreate has not
        // already done so.
        return getSingletonInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here so the contextual-mode listener and the screen receiver are registered before
        // any client binds.
        getSingletonInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
            // Unregisters the receiver and the contextual-mode listener and drops every doze
            // listener, unlinking their death recipients.
            mService.deinit(QDozeService.this);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private Object mInstanceLock = new Object();
    private QDozeServiceImpl mService = null;
    /**
     * Set once, from the implementation's constructor, by checking whether the library jar exists.
     */
    private boolean mDozeModeSupported = false;

    private QDozeServiceImpl getSingletonInstance() {
        synchronized (mInstanceLock) {
            if (mService == null) {
                mService = new QDozeServiceImpl();
                mService.init(QDozeService.this);
            }
        }
        return mService;
    }

    private class QDozeServiceImpl extends IDozeService.Stub {
        private static final String TAG = "QDozeServiceImpl";
        /**
         * Starts at the default and is recomputed as the largest registered listener timeout
         * whenever the listener set changes.
         */
        private long mActionDoneTimeout = DOZE_MODE_ACTION_DONE_TIMEOUT;
        private SensorRotateMonitor mSensorRotateMonitor = null;
        private ActionGuard mActionGuard = null;
        private PowerManager.WakeLock mSensorWakeLock = null;
        private final RemoteCallbackList<IScreenStatusChangedListener> mScreenListeners =
                new RemoteCallbackList<IScreenStatusChangedListener>();
        private final RemoteCallbackList<IPowerKeyPressListener> mKeyListeners =
                new RemoteCallbackList<IPowerKeyPressListener>();

        QDozeServiceImpl() {
            QDozeService.this.mDozeModeSupported = __isDozeModeSupported();
            mActionGuard = ActionGuard.getSingletonInstance(QDozeService.this.getApplicationContext());
            mSensorRotateMonitor = SensorRotateMonitor.getSingletonInstance(QDozeService.this
                    .getApplicationContext());
            PowerManager pm = (PowerManager) QDozeService.this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps only the CPU running; wakeSensor acquires it with a
            // timeout.
            mSensorWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeSensor");
        }

        /**
         * The platform tells apps of a power-key press only by the screen going off or on, so
         * both broadcasts reach the power-key listeners. Screen off means the display is
         * completely off, not dimmed in doze mode.
         */
        private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean off = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                Log.d(TAG, "screen " + (off ? "off" : "on"));

                // beginBroadcast snapshots the registered callbacks; finishBroadcast must follow
                // before another broadcast on the same list can begin.
                int n = mScreenListeners.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        if (off) {
                            mScreenListeners.getBroadcastItem(i).onCompletelyScreenOffEntered();
                        } else {
                            mScreenListeners.getBroadcastItem(i).onCompletelyScreenOffExited();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                mScreenListeners.finishBroadcast();

                n = mKeyListeners.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        mKeyListeners.getBroadcastItem(i).onPowerKeyPressed();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                mKeyListeners.finishBroadcast();
            }
        };

        /**
         * The caller holds mListeners. A copy, highest priority first, so a listener removed
         * during the fan-out does not disturb it.
         */
        private ArrayList<ListenerRecorder> listenersByPriorityLocked() {
            ArrayList<ListenerRecorder> list = new ArrayList<ListenerRecorder>(mListeners.values());
            Collections.sort(list, new Comparator<ListenerRecorder>() {
                @Override
                public int compare(ListenerRecorder a, ListenerRecorder b) {
                    // Arguments are reversed so a larger priority sorts first. Example: priorities
                    // 5, 0 and 10 come out as 10, 5, 0; equal priorities keep the map's
                    // unspecified iteration order.
                    return Integer.compare(b.mPriority, a.mPriority);
                }
            });
            return list;
        }

        boolean __isDozeModeSupported() {
            // Doze support is decided only by whether this jar exists on the device.
            File f = new File("/system/framework/qwcontextualmodelib.jar");
            if (f.exists() == true) {
                Log.d(TAG, "/system/framework/qwcontextualmodelib.jar exists");
                return true;
            } else {
                Log.d(TAG, "/system/framework/qwcontextualmodelib.jar not exists");
                return false;
            }
        }

        private ContextualModeHelper mContextualModeHelper = new ContextualModeHelper();
        private ContextualModeListener mContextualModeListener = new ContextualModeListener() {
            @Override
            public void contextualModeEntered() {

                Log.d(TAG, "dozeModeEntered");

                synchronized (mListeners) {
                    for (ListenerRecorder recoder : listenersByPriorityLocked()) {
                        // Entered and exited events carry -1 because nothing waits for an
                        // acknowledgement of them.
                        recoder.dozeModeEntered(-1);
                    }
                }
            }

            @Override
            public void contextualModeExited() {
                Log.d(TAG, "dozeModeExited");

                synchronized (mListeners) {
                    for (ListenerRecorder recoder : listenersByPriorityLocked()) {
                        recoder.dozeModeExited(-1);
                    }
                }
            }

            @Override
            public void contextualModeUpdate() {
                Log.d(TAG, "dozeModeUpdate");

                synchronized (mListeners) {
                    if (mListeners.size() > 0) {
                        // Starts a new round: bumps the serial and expects one dozeActionDone per
                        // registered listener, including those skipped by their frequency, which
                        // count themselves done at once.
                        int serial = mDozeActionDone.resetListenerCount(mListeners.size());

                        for (ListenerRecorder recoder : listenersByPriorityLocked()) {
                            recoder.dozeModeUpdate(serial);
                        }

                        // Blocks this callback thread while holding mListeners, so registration
                        // and unregistration wait until the round ends. On timeout every listener
                        // gets dozeActionTimeout, including those that already answered.
                        if (mDozeActionDone.waitDozeActionDone(mActionDoneTimeout) == false) {
                            for (ListenerRecorder recorder : listenersByPriorityLocked()) {
                                recorder.dozeActionTimeout();
                            }
                        }

                        try {
                            // A further 600 ms pause before returning, still holding the listener
                            // lock, spaces out consecutive update rounds.
                            Thread.sleep(DOZE_MODE_REST_TIMEOUT, 0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        void init(Context ctx) {
            if (QDozeService.this.mDozeModeSupported == true) {
                // Without the library the service still serves screen, key and wake-lock calls,
                // but it never sends doze events.
                mContextualModeHelper.registerContextualModeListener(ctx, mContextualModeListener);
            }

            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            ctx.registerReceiver(mScreenReceiver, filter);
        }

        void deinit(Context ctx) {
            if (QDozeService.this.mDozeModeSupported == true) {
                mContextualModeHelper.unregisterContextualModeService(ctx);
            }
            ctx.unregisterReceiver(mScreenReceiver);

            // Each removal unlinks its listener's death recipient before the map is cleared.
            synchronized (mListeners) {
                // Iterates over a copy because removeListenerLocked removes entries from the map.
                for (ListenerRecorder recorder : new ArrayList<ListenerRecorder>(mListeners.values())) {
                    removeListenerLocked(recorder);
                }
                mListeners.clear();
            }
        }

        /**
         * The caller holds mListeners. Example: listeners with timeouts 500 and 2000 give 2000;
         * with no listeners the value falls back to 1000 ms.
         */
        void reCalculateTimeout() {
            mActionDoneTimeout = 0;

            for (ListenerRecorder recorder : mListeners.values()) {
                if (mActionDoneTimeout < recorder.mTimeout) {
                    mActionDoneTimeout = recorder.mTimeout;
                }
            }

            if (mActionDoneTimeout <= 0) {
                mActionDoneTimeout = DOZE_MODE_ACTION_DONE_TIMEOUT;
            }
        }

        @Override
        public boolean registerDozeModeListener(IDozeModeListener listener, long timeout, int freq)
                throws RemoteException {
            // Plain registration uses priority 0.
            return registerDozeModeListenerWithPriority(listener, timeout, freq, 0);
        }

        /**
         * Listeners with a higher priority are told of each doze-mode event first.
         */
        @Override
        public boolean registerDozeModeListenerWithPriority(IDozeModeListener listener,
                long timeout, int freq, int priority) throws RemoteException {

            synchronized (mListeners) {
                IBinder key = listener.asBinder();
                ListenerRecorder recorder = mListeners.get(key);

                // A binder that is already registered keeps its original settings, and the call
                // returns false.
                if (recorder == null) {
                    recorder = new ListenerRecorder(listener, timeout, freq, priority);
                    try {
                        // Linking lets a dead client be dropped automatically; if its process is
                        // already gone, nothing is stored and false is returned.
                        key.linkToDeath(recorder, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        recorder = null;
                    }

                    if (recorder != null) {
                        mListeners.put(key, recorder);
                        // The wait in each update round now uses the longest timeout of any
                        // listener.
                        reCalculateTimeout();
                        Log.d("DozeModeListener", "registerDozeModeListener in service");
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public boolean unregisterDozeModeListener(IDozeModeListener listener)
                throws RemoteException {
            synchronized (mListeners) {
                IBinder key = listener.asBinder();
                ListenerRecorder recorder = mListeners.get(key);
                if (recorder != null) {
                    removeListenerLocked(recorder);
                    Log.d("DozeModeListener", "unregisterDozeModeListener in service");
                }
            }
            // Returns true whether or not the listener was registered.
            return true;
        }

        @Override
        public boolean isDozeModeSupported() throws RemoteException {
            return QDozeService.this.mDozeModeSupported;
        }

        @Override
        public void dozeActionDone(int serial) throws RemoteException {
            // DozeActionDoneSync ignores acknowledgements that carry an old serial.
            mDozeActionDone.actionDone(serial);
        }

        @Override
        public void ensureScreenOn(IBinder token, String tag, boolean b) throws RemoteException {
            Log.d("ActionGuard", "token = " + token + ", tag = " + tag + ", on = " + b
                    + " in service");
            if (b == true) {
                // Holding the screen on is keyed by token, so the same token must be passed to
                // turn it off.
                mActionGuard.acquire(token, tag);
            } else {
                mActionGuard.release(token, tag);
            }
        }

        @Override
        public boolean registerCompletelyScreenOffListener(IScreenStatusChangedListener listener)
                throws RemoteException {
            // RemoteCallbackList drops a callback itself when its process dies, so no death
            // recipient is needed here.
            return mScreenListeners.register(listener);
        }

        @Override
        public boolean unregisterCompletelyScreenOffListener(IScreenStatusChangedListener listener)
                throws RemoteException {
            return mScreenListeners.unregister(listener);
        }

        /**
         * Keeps the CPU awake for timeout ms, so the gesture sensor keeps reporting while the
         * screen is off.
         */
        @Override
        public void wakeSensor(long timeout) throws RemoteException {
            Log.d(TAG, "wakeSensor, timeout = " + timeout);
            // The wake lock is reference counted by default, so overlapping calls each add a hold
            // that ends after its own timeout.
            mSensorWakeLock.acquire(timeout);
        }

        @Override
        public boolean addKeyPressListener(IPowerKeyPressListener listener) throws RemoteException {
            return mKeyListeners.register(listener);
        }

        @Override
        public boolean removeKeyPressListener(IPowerKeyPressListener listener)
                throws RemoteException {
            return mKeyListeners.unregister(listener);
        }
    }

    /**
     * Per-listener record that also serves as the listener's death recipient and applies the
     * frequency filter to update events.
     */
    private final class ListenerRecorder implements IBinder.DeathRecipient {

        private static final String TAG = "ListenerRecorder";
        final IDozeModeListener mListener;
        final Object mKey;
        final long mTimeout;
        final int mFreq;
        final int mPriority;
        /**
         * Position within the frequency cycle; the listener is actually called only when this is
         * zero.
         */
        int mCount;

        ListenerRecorder(IDozeModeListener listener, long timeout, int freq, int priority) {
            mListener = listener;
            mKey = listener.asBinder();
            // Non-positive values fall back to 1000 ms and to every update, so mTimeout is always
            // positive and the modulo in dozeModeUpdate never divides by zero.
            mTimeout = timeout > 0 ? timeout : DOZE_MODE_ACTION_DONE_TIMEOUT;
            mFreq = freq > 0 ? freq : 1;
            mPriority = priority;
            mCount = 0;
        }

        public IDozeModeListener getListener() {
            return mListener;
        }

        public void dozeModeEntered(int serial) {
            // The caller holds mListeners and iterates over a copy. A failed call drops this
            // listener.
            try {
                mListener.dozeModeEntered(serial);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "dozeModeEntered, error!!");
                removeListenerLocked(this);
            }
        }

        public void dozeModeExited(int serial) {
            try {
                mListener.dozeModeExited(serial);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "dozeModeExited, error!!");
                removeListenerLocked(this);
            }
        }

        public void dozeModeUpdate(int serial) {
            // Example: with mFreq 3 the listener is called on updates 1, 4, 7 and so on; on the
            // others it is counted as done at once, so the round does not wait for it.
            if (mCount == 0) {
                try {
                    mListener.dozeModeUpdate(serial);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Log.e(TAG, "dozeModeUpdate, error!!");
                    removeListenerLocked(this);
                    // A removed listener still counts as answered, so it does not hold up the
                    // round.
                    mDozeActionDone.actionDone(serial);
                }
            } else {
                mDozeActionDone.actionDone(serial);
            }

            mCount = (mCount + 1) % mFreq;
        }

        public void dozeActionTimeout() {
            Log.d(TAG, "dozeActionTimeout");
            try {
                mListener.dozeActionTimeout();
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "dozeActionTimeout, error!!");
                removeListenerLocked(this);
            }
        }

        @Override
        public void binderDied() {
            // Runs on a binder thread, so it takes the map's monitor itself; it may wait while an
            // update round holds that monitor.
            synchronized (mListeners) {
                removeListenerLocked(this);
            }
        }

    } // end class

    /**
     * Guarded by its own monitor; every caller of removeListenerLocked holds it.
     */
    private HashMap<IBinder, ListenerRecorder> mListeners = new HashMap<IBinder, ListenerRecorder>();

    private void removeListenerLocked(ListenerRecorder Listener2Remove) {

        Log.d(TAG, "removeListenerLocked, mListeners = " + mListeners.size() + " ooooooo");

        // Unlinks and recalculates only when the record was still present, so removing the same
        // listener twice does nothing the second time.
        if (mListeners.remove(Listener2Remove.mKey) != null) {
            Listener2Remove.getListener().asBinder().unlinkToDeath(Listener2Remove, 0);
            mService.reCalculateTimeout();
            Log.d(TAG, "removeListenerLocked, mListeners = " + mListeners.size() + "  kkkkkkk");
        }
    }

    /**
     * The default wait for acknowledgements, and the pause after each update round.
     */
    private static final long DOZE_MODE_ACTION_DONE_TIMEOUT = 1000, // ms
    DOZE_MODE_REST_TIMEOUT = 600; // ms

    private DozeActionDoneSync mDozeActionDone = new DozeActionDoneSync();

    class DozeActionDoneSync {
        private static final String TAG = "ActionDone";
        /**
         * Serials run from 1 to 1023, then wrap to 0.
         */
        private static final int MAX_SERIALNO = 0x400; // 1024

        private int mSerial;
        private int mListenerCount;
        private Object mActionDoneSync;
        private boolean mActionDone;

        DozeActionDoneSync() {
            mSerial = 0;
            mListenerCount = 0;
            mActionDoneSync = new Object();
            mActionDone = false;
        }

        public int resetListenerCount(int count) {
            synchronized (mActionDoneSync) {
                // A new serial makes late acknowledgements from the previous round miss the check
                // in actionDone. Example: after serial 1023 the next round uses 0.
                mSerial = (mSerial + 1) % MAX_SERIALNO;
                mListenerCount = count;
                mActionDone = false;

                return mSerial;
            }
        }

        public void actionDone(int serial) {
            synchronized (mActionDoneSync) {
                if (mSerial == serial) {
                    // Extra acknowledgements push the count below zero; done is signalled only
                    // once per round.
                    mListenerCount--;
                    if ((mListenerCount <= 0) && (mActionDone == false)) {
                        mActionDone = true;
                        mActionDoneSync.notifyAll();
                    }
                }

                Log.d(TAG, "serial = " + serial + ", mSerial = " + mSerial + ", pid = "
                        + Binder.getCallingPid() + ", uid = " + Binder.getCallingUid()
                        + ", mListeners = " + mListeners.size() + ", mListenerCount = "
                        + mListenerCount + ", mActionDone = " + mActionDone);
            }
        }

        boolean waitDozeActionDone(long timeout) {
            // The deadline is on the elapsed-time clock, so wall-clock changes do not shorten or
            // stretch the wait.
            long timeoutExpire = (SystemClock.elapsedRealtime() + timeout);

            synchronized (mActionDoneSync) {
                while (mActionDone == false) {
                    // Recomputed on each pass because wait can return early, on notify or
                    // spuriously.
                    long delay = timeoutExpire - SystemClock.elapsedRealtime();
                    if (delay <= 0) {
                        Log.w(TAG, "waitDozeActionDone timed out");
                        return false;
                    }

                    try {
                        mActionDoneSync.wait(delay);
                    } catch (InterruptedException e) {
                        // An interrupt does not end the wait; the loop rechecks the flag and the
                        // remaining time.
                        Log.d(TAG, "Time out exception.");
                    }
                }
            }

            return true;
        }
    } // end class
}
