/*
 * Static helpers that store and read single strings in three separate SharedPreferences files: a
 * device address, a music package and a music name.
 */
package com.tencent.tws.pipe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    private static final String BLUETOOTH_DEVICE_ADDRESS = "bluetooth_device_address";
    private static final String ADDRESS = "device_address";

    private static final String SHARE_MUSIC_PACK = "share_musci_pack";
    private static final String MUSIC_PACK = "musci_pack";

    private static final String CURRENT_PLAY_MUSIC = "current_music";
    private static final String MUSIC_NAME = "music_name";

    public static void setDevicePreference(Context context, String deviceName) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences(BLUETOOTH_DEVICE_ADDRESS, 0);
                SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SharedPreferenceUtils.ADDRESS, deviceName);
        // commit() writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public static String getDevicePreference(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(BLUETOOTH_DEVICE_ADDRESS, 0);
        // An empty string is returned when nothing has been stored.
        return preferences.getString(SharedPreferenceUtils.ADDRESS, "");
    }

    public static void setMusicPackage(Context context, String pack) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_MUSIC_PACK, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(MUSIC_PACK, pack);
        editor.commit();
    }

    public static String getMusicPackage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_MUSIC_PACK, 0);
        return sp.getString(MUSIC_PACK, "");
    }

    public static void setMusicName(Context context, String deviceName) {
        SharedPreferences preferences = context.getSharedPreferences(CURRENT_PLAY_MUSIC, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores whatever string is passed, under the MUSIC_NAME key.
        editor.putString(MUSIC_NAME, deviceName);
        editor.commit();
    }

    public static String getMusicName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CURRENT_PLAY_MUSIC, 0);
        return preferences.getString(MUSIC_NAME, "");
    }
}
