/*
 * Typed getters and setters for small persistent values such as a message number, battery level,
 * connection flags, a whitelist, alarm type, missed-call and SMS timestamps, weather bytes,
 * network status and volume. All of them except the volume setter use the preferences file named
 * by SHARE_PREFER_UTIL. The volume setter writes to SHARE_PREFER_MUSIC in multi-process mode.
 * Every setter commits synchronously, so the value is on disk when the call returns. Every getter
 * supplies a default when the key is absent. Lists are stored as JSON array text and byte arrays
 * as Base64 text.
 */
package com.tencent.tws.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreferences Manager
 *
 */
public class SharePreferUtil {

	/** SharedPreferences name **/
	private final static String SHARE_PREFER_UTIL = "share_perfer_util";

	/** white list **/
	private final static String WHITE_LIST = "white_list";

	/** boolean, 是否是主动断连 **/
	private final static String IS_ACTIVE_DISCONNECT = "is_active_disconnect";

	/**
	 * Read back with a default of 3 when no alarm type has been stored.
	 */
	private final static String ALARAM_TYPE = "alarm_type";

	/**
	 * Read back with the default "10000000000" when no number has been stored.
	 */
	private final static String MSG_NUMBER = "msg_number";

	/** boolean, 是否connect**/
	private final static String IS_CONNECTED_DEV = "is_connected";

	/**
	 * Holds the long value written by setLatestMissedCallTime. It reads back as 0 until that
	 * method has run.
	 */
	private final static String LATEST_MISSED_CALL = "latest_missed_call";

	private final static String LATEST_MISSED_CALL_READED_TMIE = "latest_missed_call_readed_time";

	private final static String LATEST_SMS_RECEIVED_TIME = "latest_sms_received_sms_time";

	private final static String LATEST_SMS_READED_TIME = "latest_sms_readed_time";

	private final static String POWER_VALUE = "power_value";

	/**
	 * Holds the weather bytes as Base64 text, since preferences cannot store byte arrays directly.
	 */
	private final static String WEATHER_DATA = "weather_data";

	private final static String LAST_POWER_VALUE_STAT_TIME = "last_power_value_stae_time";

	/**
	 * A separate preferences file, used only for the volume level.
	 */
	private final static String SHARE_PREFER_MUSIC = "sp_music";
	private final static String VOLUME_LEVEL = "volume_level";
	private final static String LAST_NETWORK_STATUS = "last_network_status";

	public static void setMsgNumber(Context context, String number) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MSG_NUMBER, number);
		// commit writes synchronously and returns whether it succeeded. The result is ignored
		// here.
		editor.commit();
	}

	/**
	 * @param context
	 * @return number
	 */
	public static String getMsgNumber(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		return sp.getString(MSG_NUMBER, "10000000000");
	}

	public static void setPowerValue(Context context, int power) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(POWER_VALUE, power);
		editor.commit();
	}

	/**
	 * @param context
	 * @return efuel
	 */
	public static int getPowerValue(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		// Reads 0 when no value has been stored, so callers cannot tell "never set" apart from a
		// stored 0.
		return sp.getInt(POWER_VALUE, 0);
	}

	public static boolean isDevDisconnect(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_WORLD_READABLE);
		// Returns the IS_CONNECTED_DEV flag written by setDevConnected, or false if that method
		// has never run.
		return sp.getBoolean(IS_CONNECTED_DEV, false);
	}

	public static void setDevConnected(Context context, boolean connect) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(IS_CONNECTED_DEV, connect);
		editor.commit();
	}

	/**
	 * 获取是否是主动断连，即 是否是用户主动在设备管理界面点击的断开按钮
	 * 
	 * @param context
	 * @return true 主动断连
	 */
	public static boolean isActiveDisconnect(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		// Reads false until setActiveDisconnect has stored a value.
		return sp.getBoolean(IS_ACTIVE_DISCONNECT, false);

	}

	/**
	 * 记录是否是主动断连，即 是否是用户主动在设备管理界面点击的断开按钮
	 */
	public static void setActiveDisconnect(Context context, boolean isActiveDisconnect) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(IS_ACTIVE_DISCONNECT, isActiveDisconnect);
		editor.commit();
	}

	public static void setWhiteList(Context context, List<String> list) {
		// Serializes the list as JSON array text and replaces any earlier list; an empty list is
		// stored as "[]".
		JSONArray array = new JSONArray(list);
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(WHITE_LIST, array.toString());
		editor.commit();
	}

	/**
	 * Always returns a new list, never null. For example, the stored text ["a","b"] yields a list
	 * holding a and b.
	 */
	public static List<String> getWhiteList(Context context) {
		List<String> list = new ArrayList<String>();
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		String listValue = sp.getString(WHITE_LIST, "");

		JSONArray array;
		try {
			// With no stored list, the default empty text makes the JSONArray constructor throw.
			// The exception is caught and an empty list is returned; unparsable text ends the same
			// way.
			array = new JSONArray(listValue);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {

		}
		return list;
	}

	public static void setAlarmType(Context context, int alarmType) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(ALARAM_TYPE, alarmType);
		editor.commit();
	}

	public static int getAlarmType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		// Reads 3 when no alarm type has been stored.
		return sp.getInt(ALARAM_TYPE, 3);
	}

	public static void setLatestMissedCallTime(Context context, long time) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LATEST_MISSED_CALL, time);
		editor.commit();
	}

	public static long getLatestMissedCallTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		// The timestamp getters below all read 0 until their paired setter has run.
		return sp.getLong(LATEST_MISSED_CALL, 0);
	}

	public static void setLatestMissedCallReadedTime(Context context, long time) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LATEST_MISSED_CALL_READED_TMIE, time);
		editor.commit();
	}

	public static long getLatestMissedCallReadedTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		return sp.getLong(LATEST_MISSED_CALL_READED_TMIE, 0);
	}

	public static void setLatestSmsReceivedTime(Context context, long time) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LATEST_SMS_RECEIVED_TIME, time);
		editor.commit();
	}

	public static long getLatestSmsReceivedTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		return sp.getLong(LATEST_SMS_RECEIVED_TIME, 0);
	}

	public static long getLatestSmsReadedTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		return sp.getLong(LATEST_SMS_READED_TIME, 0);
	}

	public static void setLatestSmsReadedTime(Context context, long time) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LATEST_SMS_READED_TIME, time);
		editor.commit();
	}

	public static byte[] getWeahterData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		String srcData = sp.getString(WEATHER_DATA, "");
		// With no stored data, the empty default text decodes to an empty array, not null.
		byte[] array = Base64.decode(srcData, Base64.DEFAULT);
		return array;
	}

	public static void setWeahterData(Context context, byte[] array) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// Base64.DEFAULT adds line breaks and padding. Decoding with the same flag in
		// getWeahterData accepts them.
		editor.putString(WEATHER_DATA, Base64.encodeToString(array, Base64.DEFAULT));
		editor.commit();
	}

	public static void setLastPowerValueStatTime(Context context,
			long millSenconds) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(LAST_POWER_VALUE_STAT_TIME, millSenconds);
		editor.commit();
	}

	public static long getLastPowerValueStatTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		return sp.getLong(LAST_POWER_VALUE_STAT_TIME, 0);
	}

	public static void setLocalPhoneVolume(Context context,int level){
		// MODE_MULTI_PROCESS makes getSharedPreferences reload this file when another process has
		// changed it, so readers in other processes see the current level.
		SharedPreferences preferences = context.getSharedPreferences(SHARE_PREFER_MUSIC, Context.MODE_MULTI_PROCESS|Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(VOLUME_LEVEL, level);
		editor.commit();
	}
	public static void setLastNetworkStatus(Context context, int status) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(LAST_NETWORK_STATUS, status);
		editor.commit();
	}

	public static int getLastNetworkStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREFER_UTIL, Context.MODE_PRIVATE);
		// Reads 0 when no status has been stored.
		return sp.getInt(LAST_NETWORK_STATUS, 0);
	}
}
