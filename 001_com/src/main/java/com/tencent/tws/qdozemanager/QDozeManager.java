/*
 * A client singleton binds to a doze service in another package and forwards doze-mode listeners,
 * screen-status listeners, screen-on requests, sensor wake and power-key listeners to it over
 * Binder. Each request method wraps its work in an IDozeServiceReady callback and hands it to
 * waitDozeServiceReady. That method runs it at once under mServiceLock when mService is set, or
 * queues it until onServiceConnected drains the queue. Listener Binder stubs are kept in two maps
 * keyed by the caller's listener, so unregister reaches the same stub and a reconnect can register
 * them all again. Screen-on requests are reference-counted per tag in mActionGuards.
 */
package com.tencent.tws.qdozemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.qdozeservice.IDozeModeListener;
import com.tencent.tws.qdozeservice.IDozeService;
import com.tencent.tws.qdozeservice.IPowerKeyPressListener;
import com.tencent.tws.qdozeservice.IScreenStatusChangedListener;

import java.util.ArrayList;
import java.util.HashMap;

public class QDozeManager {

    private final String TAG = "QDozeManager";
    /**
     * One Binder stub per caller listener, reused on repeat registration and read by
     * registerFromListenerMapLocked after a reconnect; all access synchronizes on the map itself.
     */
    private HashMap<DozeModeListener, DozeModeListenerBinder> mListeners =
            new HashMap<DozeModeListener, DozeModeListenerBinder>();
    private HashMap<ScreenStatusChangedListener, ScreenStatusChangedListenerBinder> mScreenListeners =
            new HashMap<ScreenStatusChangedListener, ScreenStatusChangedListenerBinder>();
    /**
     * One guard per tag, guarded by synchronizing on the list itself; emptied when the service
     * disconnects.
     */
    private ArrayList<InnerActionGuard> mActionGuards = new ArrayList<InnerActionGuard>();

    private static Object mInstanceLock = new Object();

    private static QDozeManager mDozeManager = null;

    /**
     * Only the first call with a non-null context creates and binds the instance; later calls
     * ignore their context, and a null context before that returns null. The bindService result is
     * not acted on, so the instance is kept either way.
     */
    public static QDozeManager getInstance(Context context) {
        synchronized (mInstanceLock) {
            if (mDozeManager == null && context != null) {
                mDozeManager = new QDozeManager(context);
                if (!mDozeManager.bindService()) {
                }
            }
        }
        return mDozeManager;
    }

    /**
     * The constructor does not bind; only getInstance calls bindService, so a directly built
     * instance only queues requests.
     */
    public QDozeManager(Context context) {
        mContext = context;
        mReConnected =false;
    }

    /**
     * Entered, exited and update callbacks each get a DozeActionDone tied to the service's serial
     * for that event; dozeActionTimeout gets none.
     */
    public interface DozeModeListener {
        void dozeModeEntered(DozeActionDone done);

        void dozeModeExited(DozeActionDone done);

        void dozeModeUpdate(DozeActionDone done);

        void dozeActionTimeout();
    }

    public interface DozeActionDone {
        void actionDone();
    }

    public interface ScreenStatusChangedListener {
        void onCompletelyScreenOffEntered();

        void onCompletelyScreenOffExited();
    }

    public static final String IS_AUTO_SCREEN_OFF = "is_auto_screen_off";
    /* 开始doze或切出或doze状态变化广播 */
    public static final String QDOZE_STATUS_CHANGED = "Action.Tws.QDoze_status_changed";

    /**
     * Reference count for one tag with its own Binder token. The service is told to keep the
     * screen on only on the 0-to-1 step and told to release only on the 1-to-0 step. For example,
     * two on calls give counts 1 then 2 with one service call, and two off calls give 1 then 0
     * with one release.
     */
    private final class InnerActionGuard {
        private final String mTag;
        private final IBinder mToken;
        private int mCount;

        InnerActionGuard(String tag) {
            mTag = tag;
            mCount = 0;
            mToken = new Binder();
        }

        public boolean isSameActionGuard(String tag) {
            return mTag.equals(tag);
        }
        
        public void incrementReference(){
            mCount++;
            if (mCount == 1) {
                try {
                    // Reached only through ScreenOnImpl, which runs while mService is set.
                    mService.ensureScreenOn(mToken, mTag, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            
            Log.d("ActionGuard", "incrementReference(), mCount = " + mCount);
        }

        public void dedecrementReference(){
            // Extra releases are ignored, so the count never goes below zero and the release is
            // sent once.
            if (mCount <= 0){
                return;
            }
            
            mCount--;
            if (mCount == 0){
                try {
                    mService.ensureScreenOn(mToken, mTag, false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            
            Log.d("ActionGuard", "dedecrementReference(), mCount = " + mCount);
        }
        
        public boolean isFree() {
            return (mCount == 0);
        }
    }

    /**
     * The caller must hold the mActionGuards lock. A null tag matches nothing, and other tags are
     * found by a linear equals scan.
     */
    private InnerActionGuard findActionGuardLocked(String tag) {
        if (tag == null) {
            return null;
        }

        InnerActionGuard actionGuard = null;
        final int N = mActionGuards.size();
        for (int i = 0; i < N; i++) {
            actionGuard = mActionGuards.get(i);
            if (actionGuard.isSameActionGuard(tag)) {
                return actionGuard;
            }
        }

        return null;
    }

    /**
     * A missing tag gets a new guard before the increment, so the first on request for a tag
     * always reaches the service.
     */
    private void addActionGuard(String tag) {
        synchronized (mActionGuards) {
            InnerActionGuard actionGuard = findActionGuardLocked(tag);
            if (actionGuard == null) {
                actionGuard = new InnerActionGuard(tag);
                mActionGuards.add(actionGuard);
            }

            actionGuard.incrementReference();
        }
    }
    
    /**
     * An unknown tag is ignored. A guard is dropped as soon as its count reaches zero, so the next
     * on request for that tag builds a fresh guard with a new token.
     */
    private void deleteActionGuard(String tag) {
        synchronized (mActionGuards) {
            InnerActionGuard actionGuard = findActionGuardLocked(tag);
            Log.d("ActionGuard", "actionGuard = " + actionGuard);
            if (actionGuard != null) {
                actionGuard.dedecrementReference();
                if (actionGuard.isFree()){
                    mActionGuards.remove(actionGuard);
                }
            }
        }
    }
    
    /**
     * Carries one ensureScreenOn request; when it runs, on adds a reference for the tag and off
     * removes one.
     */
    private class ScreenOnImpl implements IDozeServiceReady {
        private String mTag = null;
        private boolean mOn = false;
        
        ScreenOnImpl(String tag, boolean on){
            mTag = tag;
            mOn = on;
        }
        
        @Override
        public void onDozeServiceReady() {
            if (mOn){
                addActionGuard(mTag);
            } else {
                deleteActionGuard(mTag);
            }
            
            Log.d("ActionGuard", "tag = " + mTag + ", on = "+ mOn + " kkkkkk");
        }
    }

    /**
     * Keeps the registration arguments until the service is connected.
     */
    private class registerDozeModeListenerImpl implements IDozeServiceReady {

        private DozeModeListener mListener;
        private long mTimeout;
        private int mFreq;
        private int mPriority;

        registerDozeModeListenerImpl(DozeModeListener listener, long timeout, int freq,
                int priority) {
            mListener = listener;
            mTimeout = timeout;
            mFreq = freq;
            mPriority = priority;
        }

        /**
         * wrapListener reuses the binder of a listener that is already known. That binder keeps
         * its first timeout, freq and priority even though this call passes the new values to the
         * service.
         */
        @Override
        public void onDozeServiceReady() {
            // The listener is put in mListeners before the remote call. If that call throws, the
            // listener stays in the map and is still sent again after a reconnect.
            final DozeModeListenerBinder transport = wrapListener(mListener, mTimeout, mFreq,
                    mPriority);
            // A null listener gives no stub, so nothing is sent.
            if (transport != null) {
                try {
                    Log.d("DozeModeListener", "registerDozeModeListener, transport = " + transport
                            + ", listener = " + mListener + ", timeout = " + mTimeout + ", freq = "
                            + mFreq + " kkkkkk");
                    mService.registerDozeModeListenerWithPriority(transport, mTimeout, mFreq,
                            mPriority);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException", e);
                }
            }
        }
    }

    private class unregisterDozeModeListenerImpl implements IDozeServiceReady {

        private DozeModeListener mListener;

        unregisterDozeModeListenerImpl(DozeModeListener listener) {
            mListener = listener;
        }

        @Override
        public void onDozeServiceReady() {
            if (mListener != null) {
                DozeModeListenerBinder transport;
                synchronized (mListeners) {
                    // Removing from the map first keeps a later reconnect from registering this
                    // listener again; an unknown listener gives null and no remote call.
                    transport = mListeners.remove(mListener);
                }
                Log.d("DozeModeListener", "unregisterDozeModeListener, transport = " + transport
                        + ", listener = " + mListener + " kkkkkk");
                if (transport != null) {
                    try {
                        mService.unregisterDozeModeListener(transport);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException", e);
                    }
                }
            }
        }
    }

    /**
     * Same flow as registerDozeModeListenerImpl, but stubs go into mScreenListeners and no
     * parameters are stored.
     */
    private class registerScreenStatusChangedListenerImpl implements IDozeServiceReady {

        private ScreenStatusChangedListener mListener;

        registerScreenStatusChangedListenerImpl(ScreenStatusChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void onDozeServiceReady() {
            final ScreenStatusChangedListenerBinder transport = wrapListener(mListener);
            if (transport != null) {
                try {
                    Log.d("DozeModeListener", "registerDozeModeListener, transport = " + transport
                            + ", listener = " + mListener + " kkkkkk");
                    mService.registerCompletelyScreenOffListener(transport);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException", e);
                }
            }
        }
    }

    private class unregisterScreenStatusChangedListenerImpl implements IDozeServiceReady {

        private ScreenStatusChangedListener mListener;

        unregisterScreenStatusChangedListenerImpl(ScreenStatusChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void onDozeServiceReady() {
            if (mListener != null) {
                ScreenStatusChangedListenerBinder transport;
                synchronized (mScreenListeners) {
                    // Removing the entry keeps the reconnect path from registering this listener
                    // again.
                    transport = mScreenListeners.remove(mListener);
                }
                Log.d("DozeModeListener", "unregisterDozeModeListener, transport = " + transport
                        + ", listener = " + mListener + " kkkkkk");
                if (transport != null) {
                    try {
                        mService.unregisterCompletelyScreenOffListener(transport);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException", e);
                    }
                }
            }
        }
    }

    /**
     * Binder stub the service calls back into. Its timeout, freq and priority stay fixed after
     * construction, and registerFromListenerMapLocked resends them.
     */
    private class DozeModeListenerBinder extends IDozeModeListener.Stub {

        private static final String TAG = "DozeModeListenerBinder";

        private final DozeModeListener mListener;
        private final long mTimeout;
        private final int mFreq;
        private final int mPriority;
        private Object mActionDoneSync = new Object();
        private boolean mActionDone = false;

        DozeModeListenerBinder(DozeModeListener listener, long timeout, int freq, int priority) {
            mListener = listener;
            mTimeout = timeout;
            mFreq = freq;
            mPriority = priority;
        }

        /**
         * Carries the serial of one service callback back to the service when the caller signals
         * completion.
         */
        private class DozeActionDoneProxy implements DozeActionDone {
            private int mSerial;

            DozeActionDoneProxy(int serial) {
                mSerial = serial;
            }

            @Override
            public void actionDone() {
                // mService is read once into a local, so a disconnect that clears the field
                // between the check and the call cannot cause a null dereference; while
                // disconnected, nothing is sent.
                final IDozeService service = mService;
                if (service != null) {
                    try {
                        Log.d("DozeActionDoneProxy", " actionDone callback " + mSerial);
                        service.dozeActionDone(mSerial);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void dozeModeEntered(int serial) throws RemoteException {
            // Each callback gets a new proxy bound to its own serial, so completions of
            // overlapping events stay apart.
            mListener.dozeModeEntered(new DozeActionDoneProxy(serial));
        }

        @Override
        public void dozeModeExited(int serial) throws RemoteException {
            mListener.dozeModeExited(new DozeActionDoneProxy(serial));
        }

        @Override
        public void dozeModeUpdate(int serial) throws RemoteException {
            mListener.dozeModeUpdate(new DozeActionDoneProxy(serial));
        }

        @Override
        public void dozeActionTimeout() throws RemoteException {
            mListener.dozeActionTimeout();
        }
    }

    /**
     * Forwards the service's screen-off callbacks to the wrapped listener.
     */
    private class ScreenStatusChangedListenerBinder extends IScreenStatusChangedListener.Stub {

        private static final String TAG = "DozeModeListenerBinder";

        private final ScreenStatusChangedListener mListener;

        ScreenStatusChangedListenerBinder(ScreenStatusChangedListener listener) {
            mListener = listener;
        }

        @Override
        public void onCompletelyScreenOffEntered() throws RemoteException {
            mListener.onCompletelyScreenOffEntered();
        }

        @Override
        public void onCompletelyScreenOffExited() throws RemoteException {
            mListener.onCompletelyScreenOffExited();
        }
    }

    // for service ready wait
    public interface IDozeServiceReady {
        /**
         * Runs with mServiceLock held, either from waitDozeServiceReady or from
         * onServiceConnected, and only while mService is set.
         */
        abstract void onDozeServiceReady();
    }

    /**
     * Caller holds mServiceLock and mService is already set. Queued requests run in the order they
     * were made, and the queue is then emptied. Nothing is added during the loop, because a
     * request made now runs at once.
     */
    private void registerFromCallbackListLocked() {
        final int N = mServiceReadyCallbackList.size();
        for (int i = 0; i < N; i++) {
            Log.d(TAG, "registerFromCallbackListLocked: " + i);
            mServiceReadyCallbackList.get(i).onDozeServiceReady();
        }
        mServiceReadyCallbackList.clear();
    }

    /**
     * Resends every remembered listener with the parameters stored in its stub. Power-key
     * listeners and screen-on guards are not kept in these maps, so they are not restored.
     */
    private void registerFromListenerMapLocked() {
        for (DozeModeListenerBinder transport : mListeners.values()) {
            try {
                Log.d(TAG, "registerFromListenerMapLocked, transport = " + transport
                        + ", timeout = " + transport.mTimeout + ", freq = " + transport.mFreq
                        + ", priority = " + transport.mPriority);
                this.mService.registerDozeModeListenerWithPriority(transport, transport.mTimeout,
                        transport.mFreq, transport.mPriority);
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException", e);
            }
        }

        for (ScreenStatusChangedListenerBinder transport : mScreenListeners.values()) {
            try {
                Log.d(TAG, "registerFromListenerMapLocked, transport = " + transport
                        + ", hashCode = " + transport.hashCode());
                this.mService.registerCompletelyScreenOffListener(transport);
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException", e);
            }
        }
    }

    private Context mContext = null;
    private static final String DOZE_SERVICE = "com.tencent.tws.qdozeservice.QDozeService";
    private static final String TARGET_PACKAGENAME = "com.tencent.tws.qdozemanager";
    private Object mServiceLock = new Object();
    private IDozeService mService = null;
    private ArrayList<IDozeServiceReady> mServiceReadyCallbackList = new ArrayList<IDozeServiceReady>();
    private boolean mReConnected;


    ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (mServiceLock) {
                mService = IDozeService.Stub.asInterface(service);
                // A reconnect first restores listeners from the maps. Every connect then drains
                // the queue of requests made while disconnected.
                if (mReConnected) {
                    registerFromListenerMapLocked();
                }
                registerFromCallbackListLocked();

                mReConnected = false;

                Log.d("ActionGuard", "onServiceConnected");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mServiceLock) {
                // Marks the next connect as a reconnect, so the listener maps are replayed.
                mReConnected = true;
                mService = null;
                mServiceReadyCallbackList.clear();
                // Screen-on counts restart from zero. Tags held before the disconnect are not
                // re-sent, and a later off request for such a tag finds no guard and is ignored.
                mActionGuards.clear();
                
                Log.d("ActionGuard", "onServiceDisconnected");
            }
        }
    };

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unbindService();
        mContext = null;
    }

    private boolean bindService() {
        // Explicit intent: the service action is limited to that package. With BIND_AUTO_CREATE
        // the service is created if it is not running.
        final Intent serviceIntent = new Intent(DOZE_SERVICE);
        serviceIntent.setPackage(TARGET_PACKAGENAME);

        return mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        mContext.unbindService(mServiceConnection);
    }

    /**
     * A listener already in the map keeps its first stub and stored values. For example,
     * registering L with 1000/5 and then with 2000/10 sends 2000/10 now, but a reconnect resends
     * 1000/5.
     */
    private DozeModeListenerBinder wrapListener(DozeModeListener listener, long timeout, int freq,
            int priority) {
        if (listener == null) {
            return null;
        }

        synchronized (mListeners) {
            DozeModeListenerBinder transport = mListeners.get(listener);
            if (transport == null) {
                transport = new DozeModeListenerBinder(listener, timeout, freq, priority);
            }
            mListeners.put(listener, transport);
            return transport;
        }
    }

    private ScreenStatusChangedListenerBinder wrapListener(ScreenStatusChangedListener listener) {
        if (listener == null) {
            return null;
        }

        synchronized (mScreenListeners) {
            ScreenStatusChangedListenerBinder transport = mScreenListeners.get(listener);
            if (transport == null) {
                transport = new ScreenStatusChangedListenerBinder(listener);
            }
            mScreenListeners.put(listener, transport);
            return transport;
        }
    }

    /**
     * Holding mServiceLock makes "run now" and "queue" exclusive with connect and disconnect, so
     * no request falls between them.
     */
    private void waitDozeServiceReady(IDozeServiceReady callback) {
        synchronized (mServiceLock) {
            if (mService != null) {
                callback.onDozeServiceReady();
            } else {
                // None of the callback classes override equals, so this only skips the very same
                // object; each public call queues its own entry.
                if (!mServiceReadyCallbackList.contains(callback)) {
                    mServiceReadyCallbackList.add(callback);
                }
            }
        }
    }

    public void registerDozeModeListener(DozeModeListener listener, long timeout, int freq) {
        Log.d("DozeModeListener", "registerDozeModeListener, listener = " + listener + ", timeout = "
                + timeout + ", freq = " + freq + " oooooo");
        // Plain registration uses priority 0.
        waitDozeServiceReady(new registerDozeModeListenerImpl(listener, timeout, freq, 0));
    }

    public void unregisterDozeModeListener(DozeModeListener listener) {
        Log.d("DozeModeListener", "unregisterDozeModeListener, listener = " + listener + " oooooo");
        waitDozeServiceReady(new unregisterDozeModeListenerImpl(listener));
    }
    
    public void ensureScreenOn(String tag, boolean on) {
        Log.d("ActionGuard", "tag = " + tag + ", on = "+ on + " oooooo");
        // A null tag is dropped before it is queued.
        if (tag == null) {
            return;
        }
        waitDozeServiceReady(new ScreenOnImpl(tag, on));
    }

    public void registerDozeModeListenerWithPriority(DozeModeListener listener, long timeout,
            int freq, int priority) {
        Log.d("DozeModeListener", "registerDozeModeListener, listener = " + listener + ", timeout = "
                + timeout + ", freq = " + freq + ", priority = " + priority + " oooooo");
        waitDozeServiceReady(new registerDozeModeListenerImpl(listener, timeout, freq, priority));
    }

    public void registerScreenStatusChangedListener(ScreenStatusChangedListener listener) {
        Log.d("DozeModeListener", "registerScreenStatusChangedListener, listener = " + listener
                + " oooooo");
        waitDozeServiceReady(new registerScreenStatusChangedListenerImpl(listener));
    }

    /**
     * Removes a listener added by registerScreenStatusChangedListener, matched by the same
     * listener object.
     */
    public void unregisterregisterScreenStatusChangedListener(ScreenStatusChangedListener listener) {
        Log.d("DozeModeListener", "unregisterDozeModeListener, listener = " + listener
                + " oooooo");
        waitDozeServiceReady(new unregisterScreenStatusChangedListenerImpl(listener));
    }

    public void wakeSensor(final long timeout) {
        // Runs only while mService is set; a wake request made while disconnected waits in the
        // queue.
        waitDozeServiceReady(new IDozeServiceReady() {

            @Override
            public void onDozeServiceReady() {
                try {
                    mService.wakeSensor(timeout);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void addPowerKeyPressListener(final IPowerKeyPressListener listener) {
        // The service holds this listener directly with no local record, so it is not registered
        // again after a reconnect.
        waitDozeServiceReady(new IDozeServiceReady() {

            @Override
            public void onDozeServiceReady() {
                try {
                    mService.addKeyPressListener(listener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void removePowerKeyPressListener(final IPowerKeyPressListener listener) {
        waitDozeServiceReady(new IDozeServiceReady() {

            @Override
            public void onDozeServiceReady() {
                try {
                    mService.removeKeyPressListener(listener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
