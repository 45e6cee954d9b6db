/*
 * Holds the phone-side notification settings in the private preferences file named settings and
 * decides, through isNotify, whether a notification of a given type should be pushed. getInstance
 * creates one shared instance with the Context of the first call, and every getter and setter
 * opens the same file through that Context. isNotify applies three checks in order: suppression
 * while the phone is in use unless always-push is on, then the offline window when it is enabled,
 * then the per-type switch. The offline window is stored as separate hour and minute strings and
 * defaults to 22:00 to 06:00.
 */
package com.tencent.tws.phoneside.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.util.Calendar;

import tws.component.log.TwsLog;

public class Settings {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    public static String SETTINGS = "settings";
    public static String KEY_ALWAYS_PUSH = "key_always_push";
    public static String KEY_OPEN_OFFLINE = "key_open_offline";
    public static String KEY_START_TIME_HOUR = "key_start_time_hour";
    public static String KEY_START_TIME_MINUTE = "key_start_time_minute";
    public static String KEY_END_TIME_HOUR = "key_end_time_hour";
    public static String KEY_END_TIME_MINUTE = "key_end_time_minute";
    public static String KEY_CALL_NOTIFY = "key_call_notify";
    public static String KEY_MSG_NOTIFY = "key_msg_notify";
    public static String KEY_CALENDAR_SYNC = "key_calendar_sync";
    public static String KEY_CALENDAR_NOTIFY = "key_calendar_notify";
    public static String KEY_APP_NOTIFY = "key_app_notify";
    public static String KEY_LEAVE_NOTIFY = "key_leave_notify";
    public static String KEY_WECHAT_NOTIFY = "key_wechat_notify";
    public static String KEY_QQ_NOTIFY = "key_qq_notify";
    public static String KEY_USER_SET_CITY = "key_user_set_city";
    public static String KEY_ACTIVE_HANG_UP = "key_active_hang_up";
    public static String KEY_IS_LOGIN = "key_is_login";
    /**
     * Declaring this volatile, together with the double check in getInstance, makes other threads
     * see a fully built instance once it is published.
     */
    private volatile static Settings g_instance = null;
    private static Object g_lock = new Object();

    /**
     * Later calls ignore their ctx and reuse the Context stored on first creation.
     */
    public static Settings getInstance(Context ctx) {
        if (g_instance == null) {
            synchronized (g_lock) {
                if (g_instance == null) {
                    g_instance = new Settings(ctx);
                }
            }
        }
        return g_instance;
    }

    private Settings(Context ctx) {
        mContext = ctx;
    }

    public void setValue(String key, String value){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(key, value);
        // commit() writes synchronously and each method opens the file again, so a value is
        // visible to the getters as soon as the call returns.
        spEditor.commit();
    }
    public void setValue(String key, boolean value){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(key, value);
        spEditor.commit();
    }
    public void setValue(String key, int value){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putInt(key, value);
        spEditor.commit();
    }

    public String getValueString(String key){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Missing keys read as "", false and 0. The time methods rely on the empty string to
        // detect an unset time.
        return sp.getString(key, "");
    }

    public void setValueBoolean(String key, boolean flag){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(key, flag);
        spEditor.commit();
    }

    public boolean getValueBoolean(String key){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public int getValueInt(String key){
        SharedPreferences sp = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    /**
     * @return if the app notify has been opened;
     *         true -- opened
     *         false -- closed
     */
    public boolean isAppNotifiyOpen(Context context){
        // Without an enabled notification listener, the stored switch is ignored and false is
        // returned.
        if(!PermissionUtil.isEnabledListenerPackage(context)) return false;
        return getValueBoolean(KEY_APP_NOTIFY);
    }

    public String getStartTime(){
        // Only the hour key is checked. When it is empty, both the hour and minute defaults are
        // saved, so later calls read the stored values.
        if(android.text.TextUtils.isEmpty(getValueString(KEY_START_TIME_HOUR))){
            setValue(KEY_START_TIME_HOUR, "22");
            setValue(KEY_START_TIME_MINUTE, "00");
            return "22:00";
        }
        return getValueString(KEY_START_TIME_HOUR)+":"+getValueString(KEY_START_TIME_MINUTE);
    }

    public String getEndTime(){
        if(android.text.TextUtils.isEmpty(getValueString(KEY_END_TIME_HOUR))){
            setValue(KEY_END_TIME_HOUR, "06");
            setValue(KEY_END_TIME_MINUTE, "00");
            return "06:00";
        }
        return getValueString(KEY_END_TIME_HOUR)+":"+getValueString(KEY_END_TIME_MINUTE);
    }

    public boolean isNotify(String notifyType){
        //设备正在使用中，总是推送没选中
        if (!getValueBoolean(KEY_ALWAYS_PUSH) && isUsingPhone()) {
            return false;
        }
        TwsLog.d(TAG, "isNotify, getValueBoolean(KEY_OPEN_OFFLINE) is : " + getValueBoolean(KEY_OPEN_OFFLINE));
        TwsLog.d(TAG, "isNotify, isOfflineTime is : " + isOfflineTime());
        if(getValueBoolean(KEY_OPEN_OFFLINE)&&isOfflineTime()){
            return false;
        }
        // notifyType is used directly as a preference key, such as KEY_CALL_NOTIFY, and an unset
        // key means no push.
        boolean flag = getValueBoolean(notifyType);
        TwsLog.v(TAG, notifyType + " isNotify ::::::::::: " + flag);
        return flag;
    }

    /**
     * 判断设备是否处于使用状态，锁频幕算作不使用状态.
     */
    public boolean isUsingPhone() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyGuardLocked = km.inKeyguardRestrictedInputMode();
        if (isKeyGuardLocked) {
            return false;
        }
        return true;
    }

    public boolean isOfflineTime(){
        checkSetTime();
        // Times are compared as integers built by joining the hour and minute strings; "22"+"00"
        // gives 2200 and "06"+"00" gives 600. checkSetTime runs first and stores defaults, so the
        // strings are not empty.
        int startTime = Integer.valueOf(getValueString(KEY_START_TIME_HOUR)+getValueString(KEY_START_TIME_MINUTE));
        int endTime = Integer.valueOf(getValueString(KEY_END_TIME_HOUR)+getValueString(KEY_END_TIME_MINUTE));
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // Minutes are padded to two digits but the hour is not, so 9:05 becomes 905, which
        // compares correctly with 600 and 2200.
        int currentTime = Integer.valueOf(String.valueOf(hour)+String.valueOf(minute < 10 ? "0"+minute: minute));
        TwsLog.v(TAG, "startTime == "+startTime+" , endTime == "+endTime+" , currentTime == "+currentTime);
        if(startTime < endTime){
            if (currentTime >= startTime && currentTime <= endTime) {
                return true;
            }
            return false;
        }else if(startTime > endTime) {
            if ((currentTime >= startTime && currentTime <= 2359)  || (currentTime >= 0 && currentTime <= endTime)) {
                return true;
            }
            return false;
        }else if(startTime == endTime){
            if(startTime == currentTime) return true;
            return false;
        }
        return  false;
    }

    private void checkSetTime(){
        if(android.text.TextUtils.isEmpty(getValueString(KEY_START_TIME_HOUR))){
            setValue(KEY_START_TIME_HOUR, "22");
            setValue(KEY_START_TIME_MINUTE, "00");
        }
        if(android.text.TextUtils.isEmpty(getValueString(KEY_END_TIME_HOUR))){
            setValue(KEY_END_TIME_HOUR, "06");
            setValue(KEY_END_TIME_MINUTE, "00");
        }
    }
}
