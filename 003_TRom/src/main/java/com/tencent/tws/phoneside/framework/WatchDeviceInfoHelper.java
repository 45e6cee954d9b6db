/*
 * Returns the watch info from the current handshake when there is one, and writes it to private
 * preferences as JCE bytes in Base64 text. A later run with no watch connected can then read the
 * last one back. getInstance hands out one shared helper, and its synchronized getter keeps a save
 * and a load from interleaving. prefs() reads GlobalObj.g_appContext, so that context must be set
 * before any call.
 */
package com.tencent.tws.phoneside.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.tws.framework.common.ShakeHandsLogic;
import com.tencent.tws.framework.global.GlobalObj;
import com.tencent.tws.proto.WatchDeviceInfo;

/**
 * The device info of the last connected watch, as its handshake (3101) reported it.
 */
public class WatchDeviceInfoHelper {
    private static final String PREFS = "watch_device_info";
    private static final String KEY_LAST = "last_connected";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile WatchDeviceInfoHelper instance;

    public static WatchDeviceInfoHelper getInstance() {
        if (instance == null) {
            synchronized (WatchDeviceInfoHelper.class) {
                if (instance == null) {
                    instance = new WatchDeviceInfoHelper();
                }
            }
        }
        return instance;
    }

    private void save(WatchDeviceInfo info) {
        JceOutputStream out = new JceOutputStream();
        // The encoding set here must match the one the read path sets, or strings in the info will
        // not round-trip.
        out.setServerEncoding("UTF-8");
        info.writeTo(out);
        // NO_WRAP stores the Base64 text as one line, and the decode below uses the same flag;
        // commit writes synchronously before returning.
        prefs().edit().putString(KEY_LAST, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).commit();
    }

    /**
     * The info of the watch's last handshake, kept for later runs. Never null: an empty
     * WatchDeviceInfo when no watch has connected yet.
     */
    public synchronized WatchDeviceInfo getLastConnectedWatchDeviceInfo() {
        // A live handshake wins over the stored copy, and each such call rewrites that copy.
        WatchDeviceInfo current = ShakeHandsLogic.getInstance().getWatchDeviceInfo();
        if (current != null) {
            save(current);
            return current;
        }
        WatchDeviceInfo info = new WatchDeviceInfo();
        String saved = prefs().getString(KEY_LAST, null);
        if (saved != null) {
            JceInputStream in = new JceInputStream(Base64.decode(saved, Base64.NO_WRAP));
            in.setServerEncoding("UTF-8");
            info.readFrom(in);
        }
        return info;
    }

    private SharedPreferences prefs() {
        return GlobalObj.g_appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
