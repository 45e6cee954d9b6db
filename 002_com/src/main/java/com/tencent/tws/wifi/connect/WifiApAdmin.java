/*
 * Runs one hotspot start. startWifiAp stores the SSID and password, registers a receiver for AP
 * state changes, posts the timeout, and then calls the reflected switch. Each way the start can
 * end goes through notifyResult: an ENABLED or FAILED broadcast, the timeout, or the switch
 * returning false. notifyResult removes the receiver and the timeout before it tells the listener.
 * closeWifiAp clears the listener before tearing down, so an outcome still pending is not
 * reported.
 */
package com.tencent.tws.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

/**
 * Opens and closes the watch's Wi-Fi hotspot for the phone to join. The hotspot switch is the
 * hidden WifiManager.setWifiApEnabled, reached by reflection as in WifiAdmin; the outcome arrives
 * as the WIFI_AP_STATE_CHANGED broadcast, or the timeout reports failure.
 */
public class WifiApAdmin {
    private static final String TAG = "WifiApAdmin";
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    private static final int WIFI_AP_STATE_ENABLED = 13;
    private static final int WIFI_AP_STATE_FAILED = 14;
    /**
     * In milliseconds: 15000 gives the hotspot 15 s to report ENABLED or FAILED before the timeout
     * reports failure.
     */
    private static final int TIMEOUT = 15000;

    private Context mContext = null;
    private Handler mHandler = null;
    private WifiApListener mListener = null;
    private WifiManager mWifiManager = null;
    private BroadcastReceiver mApStateReceiver = null;
    private String mSsid = null;
    private String mPassword = null;

    /**
     * The handler must be non-null, because the timeout is posted to it and removed from it.
     */
    public WifiApAdmin(Context context, Handler handler, WifiApListener listener) {
        mContext = context;
        mHandler = handler;
        mListener = listener;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Runs on mHandler's thread if no broadcast ended the start within TIMEOUT; unregister removes
     * it.
     */
    private Runnable mStartTimeout = new Runnable() {
        @Override
        public void run() {
            QRomLog.w(TAG, "startWifiAp timeout");
            notifyResult(false);
        }
    };

    /**
     * Wi-Fi is switched off first, since a hotspot and a Wi-Fi client do not run together.
     */
    public void startWifiAp(String ssid, String password) {
        QRomLog.v(TAG, "startWifiAp ssid = " + ssid);
        mSsid = ssid;
        mPassword = password;
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        mApStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state replayed at registration is left over from before this start.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                // A missing extra reads as 0, which matches neither state, so it is ignored; any
                // other state value is also ignored and the wait goes on.
                int state = intent.getIntExtra(EXTRA_WIFI_AP_STATE, 0);
                QRomLog.d(TAG, "wifi ap state = " + state);
                if (state == WIFI_AP_STATE_ENABLED) {
                    notifyResult(true);
                } else if (state == WIFI_AP_STATE_FAILED) {
                    notifyResult(false);
                }
            }
        };
        // The receiver is registered before the switch is called, so a state change sent right
        // after the call is not missed. It runs on mHandler's thread, the same thread as the
        // timeout, so the two outcomes never run at the same time.
        mContext.registerReceiver(mApStateReceiver, new IntentFilter(WIFI_AP_STATE_CHANGED_ACTION), null, mHandler);
        mHandler.postDelayed(mStartTimeout, TIMEOUT);

        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        // The hotspot uses open authentication with WPA-PSK key management, and the password is
        // the pre-shared key.
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // A false return ends the start at once; notifyResult also removes the receiver and the
        // timeout posted above.
        if (!setWifiApEnabled(config, true)) {
            notifyResult(false);
        }
    }

    public void closeWifiAp(Context context) {
        QRomLog.v(TAG, "closeWifiAp");
        // Cleared first, so nothing reached after this point calls the listener.
        mListener = null;
        unregister();
        // A null configuration is passed because the call only switches the hotspot off.
        setWifiApEnabled(null, false);
    }

    private void notifyResult(boolean enabled) {
        unregister();
        // Read into a local so the listener that is called is the one set at this moment.
        WifiApListener listener = mListener;
        if (listener != null) {
            listener.onWifiApEnabled(enabled, mSsid, mPassword);
        }
    }

    private void unregister() {
        mHandler.removeCallbacks(mStartTimeout);
        // The null check makes a second unregister harmless, for example closeWifiAp after a
        // result. removeCallbacks is a no-op when nothing is posted.
        if (mApStateReceiver != null) {
            mContext.unregisterReceiver(mApStateReceiver);
            mApStateReceiver = null;
        }
    }

    private boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            // Any failure in lookup or invoke is caught and turned into false: a missing method,
            // refused access, an exception thrown inside the call, or a null result being unboxed.
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception e) {
            QRomLog.e(TAG, "setWifiApEnabled failed: " + e);
            return false;
        }
    }

    public interface WifiApListener {
        void onWifiApEnabled(boolean enable, String ssid, String password);
    }
}
