/*
 * Gives an app a client for a bound doze service, kept as one instance per process through
 * getInstance. Each public request is wrapped in an IDozeServiceReady object. waitDozeServiceReady
 * runs it at once while the service is connected, or queues it until onServiceConnected drains the
 * queue in order. Listeners are wrapped in binder stubs kept in mListeners, which forward the
 * service's enter, exit, update and timeout calls and hand back a DozeActionDone that reports the
 * call's serial to the service. Screen-on requests are reference-counted per tag, so the service
 * is told only on the first acquire and the last release of a tag.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * This class provides access to the doze mode management services
 */
public class QDozeManager {
    private final String TAG = "QDozeManager";

    /**
     * Handed to each enter, exit or update callback; calling actionDone sends that call's serial
     * back to the service through DozeActionDoneProxy.
     */
    public interface DozeActionDone {
        /**
         * doze mode enter/exit/update action done
         * @hide
         */
        public void actionDone();
    }

    /**
     * Implemented by the app and registered through registerDozeModeListener; the three mode calls
     * carry a DozeActionDone for reporting completion, while dozeActionTimeout carries none.
     */
    public interface DozeModeListener {
        /**
         * doze mode entered
         * @hide
         */
        public void dozeModeEntered(DozeActionDone done);
        /**
         * doze mode exited
         * @hide
         */
        public void dozeModeExited(DozeActionDone done);
        /**
         * doze mode updated
         * @hide
         */
        public void dozeModeUpdate(DozeActionDone done);
        /**
         * doze mode action timeout
         * @hide
         */
        public void dozeActionTimeout();
    }

    /**
     * Common shape of every deferred request: onDozeServiceReady holds the work that needs a
     * connected mService, and waitDozeServiceReady decides whether it runs now or on the next
     * connection.
     */
    public interface IDozeServiceReady {
        /**
         * qdozeservice is ready
         * @hide
         */
        public void onDozeServiceReady();
    }

    /**
     * Maps each app listener to the single binder stub registered for it; kept across disconnects
     * so onServiceConnected can register the stubs again.
     */
    private HashMap<DozeModeListener, DozeModeListenerBinder> mListeners =
            new HashMap<DozeModeListener, DozeModeListenerBinder>();

    /**
     * False until the first disconnect; once true, the next connection resends every listener in
     * mListeners, and the flag is then reset.
     */
    private boolean mReConnected;

    /**
     * Reference count for one screen-on tag; in the shown code the count is changed only through
     * addActionGuard and deleteActionGuard, both under the mActionGuards lock.
     */
    private final class InnerActionGuard {
        private final String mTag;
        private final IBinder mToken;
        private int mCount;

        InnerActionGuard(String tag) {
            mTag = tag;
            mCount = 0;
            // A fresh Binder per guard gives each guard its own token object, and the same object
            // is sent with true and with false.
            mToken = new Binder();
        }

        public boolean isSameActionGuard(String tag) {
            return mTag.equals(tag);
        }

        public void incrementReference() {
            mCount++;
            // Only the step from 0 to 1 asks the service to keep the screen on; for example, two
            // acquires of one tag make one remote call, with mCount ending at 2.
            if (mCount == 1) {
                try {
                    mService.ensureScreenOn(mToken, mTag, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Log.d("ActionGuard", "incrementReference(), mCount = " + mCount);
        }

        public void dedecrementReference() {
            // A release with no matching acquire leaves mCount at zero instead of going negative,
            // and makes no remote call.
            if (mCount <= 0) {
                return;
            }

            mCount--;
            // Only the step down to zero releases the screen-on request, using the same token as
            // the acquire.
            if (mCount == 0) {
                try {
                    mService.ensureScreenOn(mToken, mTag, false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            Log.d("ActionGuard", "dedecrementReference(), mCount = " + mCount);
        }

        public boolean isFree() {
            if (mCount == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Live guards; addActionGuard reuses the guard found for a tag before creating one, and
     * deleteActionGuard removes a guard once its count reaches zero.
     */
    private ArrayList<InnerActionGuard> mActionGuards = new ArrayList<InnerActionGuard>();

    /**
     * find local action guard
     * @param tag      local action guard tag
     * @return action guard or null
     */
    private InnerActionGuard findActionGuardLocked(String tag) {
        // A null tag matches nothing, so the scan is skipped.
        if (tag == null) {
            return null;
        }

        // Both callers hold the mActionGuards lock around this linear scan.
        final int N = mActionGuards.size();
        for (int i=0; i<N; i++) {
            InnerActionGuard actionGuard = mActionGuards.get(i);
            if (actionGuard.isSameActionGuard(tag)) {
                return actionGuard;
            }
        }

        return null;
    }

    private void addActionGuard(String tag) {
        synchronized (mActionGuards) {
            InnerActionGuard actionGuard = findActionGuardLocked(tag);
            if (actionGuard == null) {
                InnerActionGuard newActionGuard = new InnerActionGuard(tag);
                mActionGuards.add(newActionGuard);
                actionGuard = newActionGuard;
            }

            // Runs for both new and existing guards, so each acquire adds one to the tag's count.
            actionGuard.incrementReference();
        }
    }

    private void deleteActionGuard(String tag) {
        synchronized (mActionGuards) {
            InnerActionGuard actionGuard = findActionGuardLocked(tag);
            Log.d("ActionGuard", "actionGuard = " + actionGuard);
            if (actionGuard != null) {
                actionGuard.dedecrementReference();
                // Removing a freed guard means the next acquire of that tag starts a new guard
                // with a new token; for example, acquire, release, acquire makes three remote
                // calls: on, off, on.
                if (actionGuard.isFree()) {
                    mActionGuards.remove(actionGuard);
                }
            }
        }
    }

    /**
     * Deferred form of ensureScreenOn; true acquires and false releases the tag's guard. Requests
     * queued while unbound replay in call order, so an acquire then a release for one tag still
     * reaches the service as on then off.
     */
    private class ScreenOnImpl implements IDozeServiceReady {
        private String mTag;
        private boolean mOn;

        ScreenOnImpl(String tag, boolean on) {
            mTag = tag;
            mOn = on;
        }

        @Override
        public void onDozeServiceReady() {
            if (mOn) {
                addActionGuard(mTag);
            } else {
                deleteActionGuard(mTag);
            }
            Log.d("ActionGuard", "tag = " + mTag + ", on = " + mOn + " kkkkkk");
        }
    }

    private class registerDozeModeListenerImpl implements IDozeServiceReady {
        private DozeModeListener mListener;
        private long mTimeout;
        private int mFreq;

        registerDozeModeListenerImpl(DozeModeListener listener, long timeout, int freq) {
            mListener = listener;
            mTimeout = timeout;
            mFreq = freq;
        }

        @Override
        public void onDozeServiceReady() {
            // wrapListener reuses an existing stub for the same listener, so registering one
            // listener twice sends the same stub. The stub keeps the timeout and freq it was
            // created with, and those are resent after a reconnect, while this call sends the
            // newly passed values.
            DozeModeListenerBinder transport = wrapListener(mListener, mTimeout, mFreq);
            // Null only for a null listener, in which case nothing is sent.
            if (transport != null) {
                try {
                    Log.d("DozeModeListener", "registerDozeModeListener, transport = " +
                                transport + ", listener = " + mListener +
                                ", timeout = " + mTimeout + ", freq = " + mFreq + " kkkkkk");
                    mService.registerDozeModeListener(transport, mTimeout, mFreq);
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
                // The stub leaves the map before the remote call, so it is no longer resent on
                // reconnect; an unknown listener yields null and no remote call.
                synchronized (mListeners) {
                    transport = mListeners.remove(mListener);
                }
                Log.d("DozeModeListener",
                        "unregisterDozeModeListener, transport = " +
                                transport + ", listener = " + mListener + " kkkkkk");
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
     * Binder object the service calls into; each mode call is passed to the app listener together
     * with a proxy bound to that call's serial.
     */
    private class DozeModeListenerBinder extends IDozeModeListener.Stub {
        private static final String TAG = "DozeModeListenerBinder";

        private final DozeModeListener mListener;
        private final long mTimeout;
        private final int mFreq;

        private Object mActionDoneSync = new Object();
        private boolean mActionDone = false;

        DozeModeListenerBinder(DozeModeListener listener, long timeout, int freq) {
            mListener = listener;
            mTimeout = timeout;
            mFreq = freq;
        }

        private class DozeActionDoneProxy implements DozeActionDone {
            private int mSerial;

            DozeActionDoneProxy(int serial) {
                mSerial = serial;
            }

            @Override
            public void actionDone() {
                // mService is read once into a local, so a disconnect that clears the field cannot
                // null it between the check and the call; with no service, the completion report
                // is dropped.
                final IDozeService service = mService;
                if (service != null) {
                    try {
                        service.dozeActionDone(mSerial);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void dozeModeEntered(int serial) throws RemoteException {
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
     * Requests waiting for a connection, in arrival order; filled by waitDozeServiceReady and
     * emptied on connect and on disconnect.
     */
    private ArrayList<IDozeServiceReady> mServiceReadyCallbackList = new ArrayList<IDozeServiceReady>();

    /**
     * Called with mServiceLock held, so each queued request runs against the newly set mService
     * before any new request can be run or queued.
     */
    private void registerFromCallbackListLocked() {
        final int N = mServiceReadyCallbackList.size();
        for (int i=0; i<N; i++) {
            Log.d(TAG, "registerFromCallbackListLocked: " + i);
            mServiceReadyCallbackList.get(i).onDozeServiceReady();
        }
        // Cleared only after every entry has run, so no request is replayed on a later connection.
        mServiceReadyCallbackList.clear();
    }

    private void registerFromListenerMapLocked() {
        // Resends each saved stub with the timeout and freq stored in it; a stub whose call fails
        // is logged and the rest are still sent.
        Collection<DozeModeListenerBinder> transports = mListeners.values();
        for (DozeModeListenerBinder transport : transports) {
            try {
                Log.d(TAG, "registerFromListenerMapLocked, transport = " + transport +
                        ", timeout = " + transport.mTimeout + ", freq = " + transport.mFreq);
                mService.registerDozeModeListener(transport, transport.mTimeout, transport.mFreq);
            } catch (RemoteException e) {
                Log.e(TAG, "RemoteException", e);
            }
        }
    }

    ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            synchronized(mServiceLock) {
                mService = IDozeService.Stub.asInterface(service);
                // On every connection, the requests queued while unbound are drained. After a
                // reconnect, the listeners in mListeners are registered again first.
                if (mReConnected) {
                    registerFromListenerMapLocked();
                }
                registerFromCallbackListLocked();
                mReConnected = false;
                Log.d("ActionGuard", "onServiceConnected");
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            synchronized(mServiceLock) {
                mReConnected = true;
                mService = null;
                // Queued requests and guard counts are dropped, so screen-on acquires made before
                // the disconnect are not restored, and a later release for such a tag finds no
                // guard and does nothing.
                mServiceReadyCallbackList.clear();
                mActionGuards.clear();
                Log.d("ActionGuard", "onServiceDisconnected");
            }
        }
    };

    private static Object mInstanceLock = new Object();
    private static QDozeManager mDozeManager = null;

    /**
     * {@hide}
     */
    public static QDozeManager getInstance(Context context) {
        synchronized(mInstanceLock) {
            // Only the first call with a non-null context creates and binds the manager; earlier
            // calls with null return null, and contexts passed later are ignored.
            if (mDozeManager == null && context != null) {
                mDozeManager = new QDozeManager(context);
                mDozeManager.bindService();
            }
        }

        return mDozeManager;
    }

    private Context mContext = null;
    private static final String DOZE_SERVICE = "com.tencent.tws.qdozeservice.QDozeService";
    private static final String TARGET_PACKAGENAME = "com.tencent.tws.qdozemanager";

    /**
     * {@hide}
     */
    public QDozeManager(Context conext) {
        mContext = conext;
        mReConnected = false;
    }

    /**
     * {@hide}
     */
    protected void finalize() throws Throwable {
        super.finalize();
        // Unbinds the connection when the instance is collected.
        unbindService();
        mContext = null;
    }

    private Object mServiceLock = new Object();
    private IDozeService mService = null;

    private boolean bindService() {
        // The action name plus an explicit package selects the service; BIND_AUTO_CREATE lets
        // binding start it, and getInstance does not check the boolean result.
        Intent intent = new Intent(DOZE_SERVICE);
        intent.setPackage(TARGET_PACKAGENAME);

        return mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        mContext.unbindService(mServiceConnection);
    }

    private DozeModeListenerBinder wrapListener(DozeModeListener listener, long timeout, int freq) {
        if (listener == null) {
            return null;
        }

        synchronized (mListeners) {
            DozeModeListenerBinder transport = mListeners.get(listener);
            if (transport == null) {
                transport = new DozeModeListenerBinder(listener, timeout, freq);
            }
            // put also runs for an existing stub, leaving the mapping unchanged.
            mListeners.put(listener, transport);
            return transport;
        }
    }

    private void waitDozeServiceReady(IDozeServiceReady callback) {
        // Runs or queues under mServiceLock, the lock onServiceConnected holds while setting
        // mService and draining, so a request cannot fall between a null check and the drain.
        // contains compares by identity because the request classes do not override equals, and
        // each public call builds a new object, so each call is queued.
        synchronized (mServiceLock) {
            if (mService != null) {
                callback.onDozeServiceReady();
            } else if (mServiceReadyCallbackList.contains(callback) == false) {
                mServiceReadyCallbackList.add(callback);
            }
        }
    }

    /**
     * The request runs at once if the service is bound; otherwise it is queued and replayed on the
     * next connection. The listener is also kept in mListeners, so it is registered again after
     * the service reconnects.
     */
    public void registerDozeModeListener(DozeModeListener listener, long timeout, int freq) {
        Log.d("DozeModeListener", "registerDozeModeListener, listener = " +
                listener + ", timeout = " + timeout + ", freq = " + freq + " oooooo");
        waitDozeServiceReady(new registerDozeModeListenerImpl(listener, timeout, freq));
    }

    public void unregisterDozeModeListener(DozeModeListener listener) {
        Log.d("DozeModeListener", "unregisterDozeModeListener, listener = " +
                listener + " oooooo");
        waitDozeServiceReady(new unregisterDozeModeListenerImpl(listener));
    }

    /**
     * Each true must be matched by a false with the same tag before the service is told to
     * release; see InnerActionGuard.
     */
    public void ensureScreenOn(String tag, boolean on) {
        Log.d("ActionGuard", "tag = " + tag + ", on = " + on + " oooooo");
        waitDozeServiceReady(new ScreenOnImpl(tag, on));
    }
}
