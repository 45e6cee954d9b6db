/*
 * Joins a WPA-PSK WiFi network by SSID and password and reports the outcome through WifiListener.
 * connectAp posts a 15 s timeout on the supplied Handler, then registers WifiConnectReceiver and
 * calls connectNetwork. If WiFi is off, it first turns tethering off when it is on, and
 * WifiEnabledReceiver does those steps once WiFi is enabled. connectNetwork adds the network
 * through WifiManager, keeps its id in mNetworkId and enables it; WifiConnectReceiver reports
 * success when that network reaches CONNECTED. The receivers, retry count, stored credentials and
 * network id are shared by these paths, the timeout and cancelConnect, which unregister and reset
 * them.
 */
package com.tencent.tws.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * WLANを管理して
 *
 */
public class WifiAdmin {
    private static final String TAG = "WifiAdmin"; // ログ印刷用タグ
    private BroadcastReceiver mWifiEnabledReceiver = null; // WIFI開放告知
    private BroadcastReceiver mWifiConnectReceiver = null; // WIFIを接続して告知する
    private WifiListener mListener = null;
    private WifiManager mWifiManager = null; // WIFIクラスcaller
    private Context mContext = null;
    private String mConnectSsid = null; // 接続WIFI
    private String mConnectPwd = null; // WIFIキー
    private Handler mHandler = null; // タイムアウト処理用handler
    /**
     * Counts timeouts so far, and is reset to 0 on success, on cancel and on final failure.
     * mConnectTimeout retries while the count is 0 to 3, so one sequence makes at most five 15 s
     * attempts.
     */
    private int mCount = 0; // 接続の再試行回数
    /**
     * Kept across retries, so a retry reuses the network added on the first attempt instead of
     * adding it again; only cancelConnect removes that network and resets this to -2.
     */
    private int mNetworkId = -2; // 接続のID。 -1 ネットワークの追加に失敗、-2 未作成

    // Wifi开放回调
    private class WifiEnabledReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0); // Wifiの状態取得
            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                registerConnectReceiver(); // WIFIを接続して，関連するイベントの登録
                connectNetwork(mConnectSsid, mConnectPwd); // WIFIを接続する
                // Unregistering itself makes this receiver one-shot, so later WiFi state
                // broadcasts do not start a second join.
                if (mWifiEnabledReceiver != null) {
                    mContext.unregisterReceiver(mWifiEnabledReceiver);
                    mWifiEnabledReceiver = null;
                }
            }
        }
    }

    // WIFI 接続
    private class WifiConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QRomLog.d(TAG, "WifiConnectReceiver action = " + intent.getAction());
            WifiInfo info = mWifiManager.getConnectionInfo();
            QRomLog.d(TAG, "info.networkid = " + (info == null ? -1 : info.getNetworkId()));
            // Only broadcasts about the network this class added count. Events for other networks,
            // or arriving before the join, are ignored and leave the timeout running.
            if (info != null && info.getNetworkId() == mNetworkId) {
                if (isConnected(context)) { // WLAN 接続成功
                    // WLAN 接続成功。タイムアウト処理を取り消す
                    mHandler.removeCallbacks(mConnectTimeout);
                    mCount = 0;
                    if (mWifiEnabledReceiver != null) { // WIFIを開放して、関連するイベントの登録解除
                        mContext.unregisterReceiver(mWifiEnabledReceiver);
                        mWifiEnabledReceiver = null;
                    }
                    if (mWifiConnectReceiver != null) { // WIFIを接続してイベントの登録を解除します。
                        mContext.unregisterReceiver(mWifiConnectReceiver);
                        mWifiConnectReceiver = null;
                    }
                    if (mListener != null)
                        mListener.onNotifyWifiConnected(true); // wifi接続成功のイベントに通知
                }
            }
        }
    }

    /**
     * Returns true only when the WiFi NetworkInfo reports CONNECTED. Intermediate states such as
     * connecting, or a missing NetworkInfo, give false, so the receiver waits for a later
     * broadcast.
     */
    private boolean isConnected(Context context) { // 現在、WIFIが接続済みか
        boolean isConnected = true;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        QRomLog.d(TAG, "isConnectedOrConnecting = " + (net == null ? "" : net.isConnectedOrConnecting()));
        QRomLog.d(TAG, "getDetailedState() = " + (net == null ? "" : net.getDetailedState()));
        if (net == null)
            return false;
        if (net.getDetailedState() != NetworkInfo.DetailedState.CONNECTED)
            isConnected = false;

        return isConnected;
    }

    public WifiAdmin(Context context, Handler handler, WifiListener listener) {
        this.mListener = listener;
        mHandler = handler;
        mContext = context;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Runs 15 s after each connectAp call. It drops both receivers, then either reports failure or
     * calls connectAp again, which posts a fresh timeout. For example, timeouts seen at mCount 0,
     * 1, 2 and 3 each retry, and the fifth sees 4 and reports false. mNetworkId and the added
     * network are left in place for the retry.
     */
    private Runnable mConnectTimeout = new Runnable() { // WiFi接続のタイムアウト処理
        @Override
        public void run() {
            if (mWifiEnabledReceiver != null) { // wifi開放接続のイベント解除
                mContext.unregisterReceiver(mWifiEnabledReceiver);
                mWifiEnabledReceiver = null;
            }
            if (mWifiConnectReceiver != null) { // WIFI 接続されたイベント解除
                mContext.unregisterReceiver(mWifiConnectReceiver);
                mWifiConnectReceiver = null;
            }
            if (mCount > 3) {
                mCount = 0;
                if (mListener != null)
                    mListener.onNotifyWifiConnected(false);
            } else {
                mCount++;
                QRomLog.d(TAG, "retry connect :" + mCount);
                connectAp(mConnectSsid, mConnectPwd);
            }
        }

    };

    /*
     * WiFi接続中断
     */
    public void cancelConnect() {
        // Cancelling does not notify the listener; a caller that needs a failure report sends it
        // itself, as connectNetwork does.
        mHandler.removeCallbacks(mConnectTimeout);// タイムアウト処理を解除
        mCount = 0;
        // Only a real id returned by addNetwork is removed. Saving the configuration keeps the
        // removal, and -2 makes the next connect add the network anew.
        if (mNetworkId != -1&& mNetworkId != -2) {
            mWifiManager.removeNetwork(mNetworkId);
            mWifiManager.saveConfiguration();
            mNetworkId = -2;
        }
        if (mWifiEnabledReceiver != null) { // WIFIを開放して、関連するイベントの登録解除
            mContext.unregisterReceiver(mWifiEnabledReceiver);
            mWifiEnabledReceiver = null;
        }
        if (mWifiConnectReceiver != null) { // WIFIを接続してイベントの登録を解除します。
            mContext.unregisterReceiver(mWifiConnectReceiver);
            mWifiConnectReceiver = null;
        }
    }

    /**
     * 接続WiFi
     *
     * @param SSID     网络名字
     * @param password 网络密码
     */
    public void connectAp(String SSID, String password) {
        QRomLog.v(TAG, "SSID = " + SSID);
        // An empty SSID or password fails at once, without posting a timeout or changing any
        // state.
        if (TextUtils.isEmpty(SSID) || TextUtils.isEmpty(password)) {
            if (mListener != null) {
                mListener.onNotifyWifiConnected(false);
            }
            return;
        }
        // The timeout is posted before the WiFi state is checked, so the 15 s budget also covers
        // the wait for WiFi to switch on.
        mHandler.postDelayed(mConnectTimeout, 15000); // wifi接続するタイムアウト処理

        mConnectSsid = SSID;
        mConnectPwd = password;
        if (mWifiManager.isWifiEnabled()) {
            registerConnectReceiver(); // WIFIを接続して，関連するイベントの登録
            connectNetwork(SSID, password); // WIFIに接続する
        }
        // WIFIを開放する
        else {
            // A state of 0 from a failed reflective lookup matches neither constant, so tethering
            // is then left as it is.
            int state = getWifiApState();
            if (state == WIFI_AP_STATE_ENABLING || state == WIFI_AP_STATE_ENABLED) { // WIFIテザーがオンの時
                setWifiApEnabled(null, false);// WIFIテザーを閉じる
            }
            // The connect receiver and the join are deferred until WifiEnabledReceiver sees
            // WIFI_STATE_ENABLED.
            mWifiEnabledReceiver = new WifiEnabledReceiver();
            mContext.registerReceiver(mWifiEnabledReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            mWifiManager.setWifiEnabled(true);
        }
    }

    // 接続WIFIを登録する状態変化のbroadcast
    private void registerConnectReceiver() {
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION); // WIFI 状態の変化
        connectFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        connectFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);  // WiFi 信号強度変化
        // The field holds only the newest receiver, and that is the one the timeout, cancel and
        // success paths unregister.
        mWifiConnectReceiver = new WifiConnectReceiver();
        mContext.registerReceiver(mWifiConnectReceiver, connectFilter);
    }

    /**
     * 接続WiFi
     *
     * @param SSID     网络名字
     * @param password 网络密码
     */
    private void connectNetwork(String SSID, String password) {
        QRomLog.v(TAG, "before mNetworkId  = " + mNetworkId);
        // This block is skipped on retries, when mNetworkId already holds the id of the network
        // added earlier; then only enableNetwork runs again.
        if ((mNetworkId == -1 || mNetworkId == -2)) { // ネットワークがない,作成
            removeNetworkIfExist(SSID);
            WifiConfiguration config = new WifiConfiguration();
            config.allowedAuthAlgorithms.clear();
            config.allowedGroupCiphers.clear();
            config.allowedKeyManagement.clear();
            config.allowedPairwiseCiphers.clear();
            config.allowedProtocols.clear();
            // WifiConfiguration takes ASCII SSIDs and passphrases wrapped in double quotes, so the
            // SSID MyAp is stored as "MyAp". This is the same form that removeNetworkIfExist
            // matches.
            config.SSID = "\"" + SSID + "\"";
            config.preSharedKey = "\"" + password + "\"";
            // hiddenSSID lets the network be found even when the AP does not broadcast its name.
            config.hiddenSSID = true;
            // Allows WPA-PSK with both TKIP and CCMP as group and pairwise ciphers, so the join
            // works with either cipher on the AP.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.status = WifiConfiguration.Status.ENABLED;
            mNetworkId = mWifiManager.addNetwork(config);
        }
        QRomLog.v(TAG, "after mNetworkId = " + mNetworkId);
        // Passing true disables the other configured networks, so the device joins this one.
        if (mNetworkId != -1)
            mWifiManager.enableNetwork(mNetworkId, true);
        else {
            // -1 means addNetwork failed. cancelConnect clears the timeout and receivers but keeps
            // -1, so the next connectAp tries to add the network again.
            cancelConnect();
            if (mListener != null)
                mListener.onNotifyWifiConnected(false);
        }
    }

    // wifiネットワークが存在したら，削除します。
    private void removeNetworkIfExist(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks(); // 設定済みのWifiネットワークを取得
        if (existingConfigs == null) {
            QRomLog.d(TAG, "existingConfigs == NULL");
            return;
        }
        // Stops at the first match, so each call removes at most one stored entry for the SSID.
        for (WifiConfiguration existingConfig : existingConfigs) { // すべてを走査して、SSIDが一致するWIFI設定を削除
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                boolean ret = mWifiManager.removeNetwork(existingConfig.networkId);
                mWifiManager.saveConfiguration();
                QRomLog.d(TAG, "existingConfigs.ssid: " + existingConfig.SSID + " remove ret = " + ret);
                return;
            }
        }
    }

    // WIFIテザーの状態値
    private static final int WIFI_AP_STATE_ENABLED = 13;
    private static final int WIFI_AP_STATE_ENABLING = 12;

    /**
     * WIFIテザーの状態をリフレクションで取得する。取得できない場合は0を返す。
     */
    private int getWifiApState() {
        try {
            // The method is looked up on the runtime class, so any lookup or call failure falls
            // through to the default return.
            Method method = mWifiManager.getClass().getMethod("getWifiApState");
            method.setAccessible(true);
            int tmp = ((Integer) method.invoke(mWifiManager)).intValue();
            return tmp;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            // connectAp calls this with a null config and false to switch tethering off. Failures
            // are only printed, and connectAp goes on to enable WiFi either way.
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(mWifiManager, config, enabled);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************
     * 接口
     *****************************************************************/
    /**
     * 接続イベント
     */
    public interface WifiListener {
        /**
         * WiFi接続
         *
         * @param success 接続成否 true: 接続成功 false: 接続失敗
         */
        void onNotifyWifiConnected(boolean success);
    }
}
