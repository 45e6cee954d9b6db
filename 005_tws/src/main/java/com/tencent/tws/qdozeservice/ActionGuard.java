/*
 * Holds a screen-bright wake lock while at least one client binder token is registered, and drops
 * it when the last token leaves. acquire and release add or remove tokens under one lock, and a
 * token whose process dies is removed the same way through its death recipient. The wake lock is
 * taken only when the token count goes from zero to one and released only when it returns to zero,
 * so each acquire of the lock is paired with one release. canAction reports true only while no
 * token is held.
 */
package com.tencent.tws.qdozeservice;

import android.content.Context;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

/**
 * ActionGuard, keeps the screen awake while any client token is registered.
 */

public class ActionGuard {
    private static final String TAG = "ActionGuard";

    private Context mContext = null;
    private PowerManager mPm = null;
    private PowerManager.WakeLock mWakeLock = null;
    private final Object mLock = new Object();
    /**
     * Keyed by the client's binder, so a second acquire with the same token is ignored rather than
     * counted twice.
     */
    private HashMap<IBinder, TokenWrapper> mClients = new HashMap<IBinder, TokenWrapper>();

    private final class TokenWrapper implements IBinder.DeathRecipient {
        private IBinder mToken;
        private String mTag;

        TokenWrapper(IBinder token, String tag) {
            mToken = token;
            mTag = tag;
        }

        public IBinder getToken() {
            return mToken;
        }

        /**
         * Runs when the client's process dies without calling release, so its token cannot keep
         * the screen on forever.
         */
        @Override
        public void binderDied() {
            synchronized (mLock) {
                removeTokenLocked(this);
            }
        }
    }

    /**
     * called from binderDied() and release(),
     */
    private void removeTokenLocked(TokenWrapper token2Remove) {
        IBinder token = token2Remove.getToken();
        mClients.remove(token);
        token.unlinkToDeath(token2Remove, 0);
        if (mClients.size() == 0) {
            // Registers user activity before releasing, so the normal screen-off timeout starts
            // from now rather than the display going dark at once.
            mPm.userActivity(SystemClock.uptimeMillis(), false /* noChangeLights */);
            mWakeLock.release();
        }

        Log.d(TAG, "removeTokenLocked, token = " + token + ", tag = " + token2Remove.mTag);
    }

    /**
     * called from acquire(),
     */
    private void addTokenLocked(TokenWrapper token2Add) {
        IBinder token = token2Add.getToken();
        String tag = token2Add.mTag;
        try {
            // If linking fails the remote side is already dead; the wrapper is dropped, so no
            // token is stored and the wake lock is not taken.
            token.linkToDeath(token2Add, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            token2Add = null;
        }

        if (token2Add != null) {
            mClients.put(token, token2Add);
            // Only the first token acquires; later tokens share the lock that is already held.
            if (mClients.size() == 1) {
                mWakeLock.acquire();
            }
        }

        Log.d(TAG, "addTokenLocked, token = " + token + ", tag = " + tag);
    }

    private static Object mInstanceLock = new Object();
    private static ActionGuard mInstance = null;

    /**
     * The Context passed on the first call is kept; later calls get the same instance whatever
     * they pass.
     */
    public static ActionGuard getSingletonInstance(Context ctx) {
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new ActionGuard(ctx);
            }
        }

        return mInstance;
    }

    ActionGuard(Context ctx) {
        mContext = ctx;
        mPm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, instead of only
        // keeping it from going off.
        mWakeLock = mPm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
    }

    public void acquire(IBinder token, String tag) {
        synchronized (mLock) {
            if (mClients.containsKey(token) == false) {
                TokenWrapper tw = new TokenWrapper(token, tag);
                addTokenLocked(tw);
                Log.d(TAG, "aquire(), token = " + token + ", tag = " + tag + ", isHeld = "
                        + mWakeLock.isHeld());
            } else {
                Log.d(TAG, "aquire(), token = " + token + ", tag = " + tag + ", isHeld = "
                        + mWakeLock.isHeld() + ", noting done");
            }
        }
    }

    public void release(IBinder token, String tag) {
        synchronized (mLock) {
            // An unknown or already released token is only logged.
            TokenWrapper tw = mClients.get(token);
            if (tw != null) {
                removeTokenLocked(tw);
                Log.d(TAG, "release(), token = " + token + ", tag = " + tag + ", isHeld = "
                        + mWakeLock.isHeld());
            } else {
                Log.d(TAG, "release(), token = " + token + ", tag = " + tag + ", isHeld = "
                        + mWakeLock.isHeld() + ", noting done");
            }

        }
    }

    public boolean canAction() {
        boolean ret = false;
        synchronized (mLock) {
            // True means no client currently wants the screen held on.
            ret = (mClients.size() == 0);
        }
        return ret;
    }
}
