/*
 * Shared names for talking to the Bluetooth phone component: package names, broadcast actions,
 * intent extra keys and call-state codes. isBluePhoneBusy reads a busy flag from the system
 * settings.
 */
package com.tencent.tws.bluephone;

import android.content.Context;
import android.provider.Settings;

public class BluePhoneConstants {
    public static final String PACKET_LAUNCHER = "com.tencent.tws.launcher";
    public final static String PACKET_BLUEPHONE = "com.tencent.tws.bluetoothphone";
    
    public static final String ACTION_BLUE_PHONE_CALL_VOICE_DIRECT_CHANGED = "com.tencent.tws.bluetoothphone.ACTION_VOICE_DIRECT_CHANGED";
    public static final String EXTRA_BLUE_PHONE_CALL_VOICE_ON_PHONE = "com.tencent.tws.bluetoothphone.EXTRA_VOICE_ON_PHONE";
    public static final String ACTION_BLUE_PHONE_CALL_CHANGE_VOICE_DIRECT ="com.tencent.tws.bluetoothphone.ACTION_CHANGE_VOICE_DIRECT";
    
    public static final String ACTION_BLUE_PHONE_CALL_ANSWERD = "com.tencent.tws.call.incall";
    public static final String ACTION_BLUE_PHONE_DIALING = "com.tencent.tws.call.dialing";
    public static final String EXTRA_CALL_NAME = "callerName";
    public static final String EXTRA_CALL_NUMBER = "callerNumber";
    public static final String EXTRA_CALL_PHOTO_NAME = "photoName";
    public static final String EXTRA_VOICE_ON_PHONE = "voiceonphone";
    
    public static final String ACTION_BLUE_PHONE_CALL_END = "com.tencent.tws.call.callended";
    public static final String ACTION_NEW_INCOMMING_CALL = "com.tencent.tws.action.ACTION_NEW_INCOMMING_CALL";
    public static final String ACTION_HEADPIC_SYNCED = "com.tencent.tws.action.ACTION_HEADPIC_SYNCED";
    public static final String ACTION_BLUEPHONE_DIAL = "com.tencent.tws.action.ACTION_BLUEPHONE_DIAL";
    public static final String ACTION_BLUEPHONE_BUSY = "com.tencent.tws.action.ACTION_BLUEPHONE_BUSY";
    
    public static final String EXTRA_IS_BUSY = "com.tencent.tws.bluephone.EXTRA_IS_BUSY";
    public static final String EXTRA_CALL_STATE = "com.tencent.tws.bluephone.EXTRA_CALL_STATE";
    
    /**
     * The four call states use the consecutive codes 0x11 to 0x14.
     */
    public static int BLUEPHONE_STATE_IDLE = 0x00000011; 
    public static int BLUEPHONE_STATE_NEW_CALL = 0x00000012;
    public static int BLUEPHONE_STATE_CONNECTED = 0x00000013;
    public static int BLUEPHONE_STATE_DIALOUT = 0x00000014;
    
    /**
     * Name of the Settings.System integer that isBluePhoneBusy reads.
     */
    private static String SETTINGS_BLUEPHONE_BUSY = "config_tencent_tws_phone_busy";
    
    /**
     * Returns true only when the setting holds exactly 1. A null context returns false. A missing
     * setting prints a stack trace and leaves isBusy at 0, so it returns false. Any other stored
     * value, such as 2, also returns false.
     */
    public static boolean isBluePhoneBusy(Context c){
        if (c == null) {
            return false;
        }
        int isBusy = 0;
        try {
            isBusy = Settings.System.getInt(c.getContentResolver(), SETTINGS_BLUEPHONE_BUSY);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (isBusy == 1) {
            return true;
        }
        return false;
    }
}
