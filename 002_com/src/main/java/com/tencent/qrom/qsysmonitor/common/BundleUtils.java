/*
 * Stores monitoring options in an Android Bundle under fixed string keys, and converts between
 * that Bundle and plain string key/value collections. The typed getters and setters own the key
 * names, the defaults and the range checks. The addEntry methods parse strings into those setters,
 * and the getEntries methods turn the getter results back into strings. A getter falls back to a
 * default when the bundle is null or a stored number is out of range, so getEntries always reports
 * the numeric and boolean keys, while a string key appears only when its value is non-null.
 */
package com.tencent.qrom.qsysmonitor.common;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class BundleUtils {
	/**
	 * The string values, not the constant names, are what land in the Bundle and in the string
	 * maps, so a spelling must stay the same wherever the same data is exchanged.
	 */
	public static final String KEY_PACKAGENAME = "packagename";
	public static final String KEY_SAMPLEDEPTH = "sampledepth";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_INTERVAL = "interval";
	public static final String KEY_PERIOD = "period";
	public static final String KEY_RESULT = "result";
	public static final String KEY_FOREVER = "forever";
	public static final String KEY_ONESHOT = "oneshot";
	public static final String KEY_FIRSTDELAY = "firstdelay";

	public static final String KEY_PROPERTYNAME = "propertyname";
	public static final String KEY_STARTMONTIONTIME = "startmotiontime";
	public static final String KEY_STOPMONTIONTIME = "stopmotiontime";
	public static final String KEY_RESULTFILENAME = "resultfilename";

	public static final String KEY_MAKETOAST = "maketoast";
	public static final String KEY_MAKENOTIFICATION = "makenotification";

	public static final String KEY_CALLBACKSTRING = "callbackstring";
	
	public static final String KEY_DESTNATION_FILE_PATH = "destnationfilepath";

	private BundleUtils() {

	}

	/**
	 * Copies each recognised key from sets into bundle through its typed setter and ignores any
	 * other key. Numbers go through Integer.parseInt or Long.parseLong, so a non-numeric value
	 * such as "10s" throws NumberFormatException partway through, and the keys handled before it
	 * stay stored. A boolean becomes true only for the exact string "true"; "TRUE" or "1" give
	 * false.
	 */
	public static void addEntry(Bundle bundle, HashMap<String, String> sets) {
		if (sets.containsKey(KEY_PACKAGENAME))
			setPackageName(bundle, sets.get(KEY_PACKAGENAME));
		if (sets.containsKey(KEY_SAMPLEDEPTH))
			setSampleDepth(bundle, Integer.parseInt(sets.get(KEY_SAMPLEDEPTH)));
		if (sets.containsKey(KEY_DURATION))
			setDuration(bundle, Long.parseLong(sets.get(KEY_DURATION)));
		if (sets.containsKey(KEY_INTERVAL))
			setInterval(bundle, Long.parseLong(sets.get(KEY_INTERVAL)));
		if (sets.containsKey(KEY_ONESHOT))
			setOneShot(bundle, "true".equals(sets.get(KEY_ONESHOT)));
		if (sets.containsKey(KEY_FIRSTDELAY))
			setFirstDelay(bundle, Long.parseLong(sets.get(KEY_FIRSTDELAY)));
		if (sets.containsKey(KEY_PROPERTYNAME))
			setPropertyName(bundle, sets.get(KEY_PROPERTYNAME));
		if (sets.containsKey(KEY_STARTMONTIONTIME))
			setStartMotionTime(bundle, sets.get(KEY_STARTMONTIONTIME));
		if (sets.containsKey(KEY_STOPMONTIONTIME))
			setStopMotionTime(bundle, sets.get(KEY_STOPMONTIONTIME));

		if (sets.containsKey(KEY_MAKETOAST))
			setMakeToast(bundle, "true".equals(sets.get(KEY_MAKETOAST)));
		if (sets.containsKey(KEY_MAKENOTIFICATION))
			setMakeNotification(bundle,
					"true".equals(sets.get(KEY_MAKENOTIFICATION)));

		if (sets.containsKey(KEY_DESTNATION_FILE_PATH))
			setDestnationFilePath(bundle, sets.get(KEY_DESTNATION_FILE_PATH));
		if (sets.containsKey(KEY_CALLBACKSTRING))
			setCallbackString(bundle, sets.get(KEY_CALLBACKSTRING));
		

		// The order of these checks has no effect, because each key writes its own Bundle entry.
		if (sets.containsKey(KEY_RESULTFILENAME))
			setResultFilename(bundle, sets.get(KEY_RESULTFILENAME));

	}

	/**
	 * Single-pair form of the map version with the same parsing rules. The first matching key
	 * wins, and an unknown or null key changes nothing.
	 */
	public static void addEntry(Bundle bundle, String key, String value) {
		if (KEY_PACKAGENAME.equals(key))
			setPackageName(bundle, value);
		else if (KEY_SAMPLEDEPTH.equals(key))
			setSampleDepth(bundle, Integer.parseInt(value));
		else if (KEY_DURATION.equals(key))
			setDuration(bundle, Long.parseLong(value));
		else if (KEY_INTERVAL.equals(key))
			setInterval(bundle, Long.parseLong(value));
		else if (KEY_ONESHOT.equals(key))
			setOneShot(bundle, "true".equals(value));
		else if (KEY_FIRSTDELAY.equals(key))
			setFirstDelay(bundle, Long.parseLong(value));
		else if (KEY_PROPERTYNAME.equals(key))
			setPropertyName(bundle, value);
		else if (KEY_STARTMONTIONTIME.equals(key))
			setStartMotionTime(bundle, value);
		else if (KEY_STOPMONTIONTIME.equals(key))
			setStopMotionTime(bundle, value);
		else if (KEY_MAKETOAST.equals(key))
			setMakeToast(bundle, "true".equals(value));
		else if (KEY_MAKENOTIFICATION.equals(key))
			setMakeNotification(bundle, "true".equals(value));
		else if (KEY_DESTNATION_FILE_PATH.equals(key))
			setDestnationFilePath(bundle, value);
		else if (KEY_CALLBACKSTRING.equals(key))
			setCallbackString(bundle, value);
		else if (KEY_RESULTFILENAME.equals(key))
			setResultFilename(bundle, value);
	}

	/**
	 * Reads each key back as a string through the getters, so their defaults apply. For an empty
	 * bundle the result is sampledepth "10", interval "10000", duration and firstdelay "0", and
	 * oneshot, maketoast and makenotification "false". Entries already in sets under the same key
	 * are overwritten.
	 */
	public static void getEntries(Bundle bundle, HashMap<String, String> sets) {
		String result = getPackageName(bundle);

		if (result != null)
			sets.put(KEY_PACKAGENAME, result);
		int sampleDepth = getSampleDepth(bundle);

		sets.put(KEY_SAMPLEDEPTH, String.valueOf(sampleDepth));
		long duration = getDuration(bundle);
		sets.put(KEY_DURATION, String.valueOf(duration));

		long interval = getInterval(bundle);
		sets.put(KEY_INTERVAL, String.valueOf(interval));

		boolean oneShot = getOneShot(bundle);
		sets.put(KEY_ONESHOT, String.valueOf(oneShot));

		long firstDelay = getFirstDelay(bundle);
		sets.put(KEY_FIRSTDELAY, String.valueOf(firstDelay));

		result = getPropertyName(bundle);

		if (result != null)
			sets.put(KEY_PROPERTYNAME, result);

		result = getStartMotionTime(bundle);

		if (result != null)
			sets.put(KEY_STARTMONTIONTIME, result);

		result = getStopMotionTime(bundle);

		if (result != null)
			sets.put(KEY_STOPMONTIONTIME, result);

		boolean makeToast = getMakeToast(bundle);
		sets.put(KEY_MAKETOAST, String.valueOf(makeToast));

		boolean makeNotification = getMakeNotification(bundle);
		sets.put(KEY_MAKENOTIFICATION, String.valueOf(makeNotification));
		
		String destnationFilePath = getDestnationFilePath(bundle);
		// A missing path is left out, like the other string keys.
		if (destnationFilePath != null)
			sets.put(KEY_DESTNATION_FILE_PATH, destnationFilePath);
		
		result = getCallbackString(bundle);

		if (result != null)
			sets.put(KEY_CALLBACKSTRING, result);

		result = getResultFilename(bundle);

		if (result != null)
			sets.put(KEY_RESULTFILENAME, result);
	}

	/**
	 * Produces the same content as the map version, as parallel lists in a fixed order. Because
	 * add(i, ...) inserts, the new pairs take indices 0 to n-1 in front of anything already in the
	 * lists. The two lists stay aligned only if they come in with equal length. An empty, non-null
	 * bundle yields seven pairs, from sampledepth through makenotification.
	 */
	public static void getEntries(Bundle bundle, ArrayList<String> key,
			ArrayList<String> value) {
		int i = 0;
		String result = getPackageName(bundle);

		if (result != null) {
			key.add(i, KEY_PACKAGENAME);
			value.add(i, result);
			// i counts the pairs added so far, so every later insert lands directly after the
			// previous one.
			i++;
		}

		int sampleDepth = getSampleDepth(bundle);

		key.add(i, KEY_SAMPLEDEPTH);
		value.add(i, String.valueOf(sampleDepth));
		i++;
		long duration = getDuration(bundle);
		key.add(i, KEY_DURATION);
		value.add(i, String.valueOf(duration));
		i++;
		long interval = getInterval(bundle);
		key.add(i, KEY_INTERVAL);
		value.add(i, String.valueOf(interval));
		i++;
		boolean oneShot = getOneShot(bundle);
		key.add(i, KEY_ONESHOT);
		value.add(i, String.valueOf(oneShot));
		i++;
		long firstDelay = getFirstDelay(bundle);
		key.add(i, KEY_FIRSTDELAY);
		value.add(i, String.valueOf(firstDelay));
		i++;
		result = getPropertyName(bundle);

		if (result != null) {
			key.add(i, KEY_PROPERTYNAME);
			value.add(i, result);
			i++;
		}
		result = getStartMotionTime(bundle);

		if (result != null) {
			key.add(i, KEY_STARTMONTIONTIME);
			value.add(i, result);
			i++;
		}
		result = getStopMotionTime(bundle);

		if (result != null) {
			key.add(i, KEY_STOPMONTIONTIME);
			value.add(i, result);
			i++;
		}
		boolean makeToast = getMakeToast(bundle);
		key.add(i, KEY_MAKETOAST);
		value.add(i, String.valueOf(makeToast));
		i++;
		boolean makeNotification = getMakeNotification(bundle);
		key.add(i, KEY_MAKENOTIFICATION);
		value.add(i, String.valueOf(makeNotification));
		i++;
		
		String destnationFilePath = getDestnationFilePath(bundle);
		if (destnationFilePath != null) {
			key.add(i, KEY_DESTNATION_FILE_PATH);
			value.add(i, destnationFilePath);
			i++;
		}
		
		result = getCallbackString(bundle);

		if (result != null) {
			key.add(i, KEY_CALLBACKSTRING);
			value.add(i, result);
			i++;
		}
		result = getResultFilename(bundle);

		if (result != null) {
			key.add(i, KEY_RESULTFILENAME);
			value.add(i, result);
			i++;
		}
	}

	/**
	 * Returns null both for a null bundle and for a missing key.
	 */
	public static String getResultFilename(Bundle bundle) {
		String result = null;
		if (bundle != null)
			result = bundle.getString(KEY_RESULTFILENAME);
		return result;
	}

	/**
	 * A null value is ignored, so a filename stored earlier is kept rather than cleared.
	 */
	public static void setResultFilename(Bundle bundle, String fullname) {
		if ((bundle != null) && (fullname != null))
			bundle.putString(KEY_RESULTFILENAME, fullname);
	}

	public static String getStartMotionTime(Bundle bundle) {
		String result = null;
		if (bundle != null)
			result = bundle.getString(KEY_STARTMONTIONTIME);
		return result;
	}

	public static void setStartMotionTime(Bundle bundle, String timestamp) {
		if ((bundle != null) && (timestamp != null))
			bundle.putString(KEY_STARTMONTIONTIME, timestamp);
	}

	public static String getStopMotionTime(Bundle bundle) {
		String result = null;
		if (bundle != null)
			result = bundle.getString(KEY_STOPMONTIONTIME);
		return result;
	}

	public static void setStopMotionTime(Bundle bundle, String timestamp) {
		if ((bundle != null) && (timestamp != null))
			bundle.putString(KEY_STOPMONTIONTIME, timestamp);
	}

	public static String getPackageName(Bundle bundle) {
		String result = null;
		if (bundle != null)
			result = bundle.getString(KEY_PACKAGENAME);
		return result;
	}

	public static void setPackageName(Bundle bundle, String packageName) {
		if ((bundle != null) && (packageName != null))
			bundle.putString(KEY_PACKAGENAME, packageName);
	}

	/**
	 * Defaults to 10. A null bundle, a missing key (getInt gives 0) and any value of 0 or below
	 * all return 10: a stored -3 gives 10, while a stored 25 gives 25.
	 */
	public static int getSampleDepth(Bundle bundle) {
		int result = 10;
		if (bundle != null)
			result = bundle.getInt(KEY_SAMPLEDEPTH);
		if (result <= 0) {
			result = 10;
		}
		return result;
	}

	public static void setSampleDepth(Bundle bundle, int sampleDepth) {
		if (bundle != null)
			bundle.putInt(KEY_SAMPLEDEPTH, sampleDepth);
	}

	/**
	 * A negative value is clamped to 0, and a missing key also reads as 0, so a stored 0 cannot be
	 * told apart from an absent one.
	 */
	public static long getDuration(Bundle bundle) {
		long result = 0L;
		if (bundle != null)
			result = bundle.getLong(KEY_DURATION);
		if (result < 0L) {
			result = 0L;
		}
		return result;
	}

	public static void setDuration(Bundle bundle, long duration) {
		if (bundle != null)
			bundle.putLong(KEY_DURATION, duration);
	}

	/**
	 * Defaults to 10000, which replaces any value of 0 or below. After setInterval(b, 0),
	 * getInterval(b) therefore returns 10000.
	 */
	public static long getInterval(Bundle bundle) {
		long result = 10000L;
		if (bundle != null)
			result = bundle.getLong(KEY_INTERVAL);
		if (result <= 0L) {
			result = 10000L;
		}
		return result;
	}

	public static void setInterval(Bundle bundle, long interval) {
		if (bundle != null)
			bundle.putLong(KEY_INTERVAL, interval);
	}

	/**
	 * Uses the same clamping as getDuration: a missing key or a value below 0 reads as 0.
	 */
	public static long getFirstDelay(Bundle bundle) {
		long result = 0L;
		if (bundle != null)
			result = bundle.getLong(KEY_FIRSTDELAY);
		if (result < 0L) {
			result = 0L;
		}
		return result;
	}

	public static void setFirstDelay(Bundle bundle, long period) {
		if (bundle != null)
			bundle.putLong(KEY_FIRSTDELAY, period);
	}

	/**
	 * Bundle.getBoolean returns false for a missing key, so an absent value and false read the
	 * same.
	 */
	public static boolean getOneShot(Bundle bundle) {
		boolean result = false;

		if (bundle != null)
			result = bundle.getBoolean(KEY_ONESHOT);

		return result;
	}

	public static void setOneShot(Bundle bundle, boolean oneShot) {
		if (bundle != null)
			bundle.putBoolean(KEY_ONESHOT, oneShot);
	}

	public static String getPropertyName(Bundle bundle) {
		String result = null;
		if (bundle != null)
			result = bundle.getString(KEY_PROPERTYNAME);
		return result;
	}

	public static void setPropertyName(Bundle bundle, String propertyName) {
		if ((bundle != null) && (propertyName != null))
			bundle.putString(KEY_PROPERTYNAME, propertyName);
	}

	public static boolean getMakeToast(Bundle bundle) {
		boolean result = false;

		if (bundle != null)
			result = bundle.getBoolean(KEY_MAKETOAST);

		return result;
	}

	public static void setMakeToast(Bundle bundle, boolean MakeToast) {
		if (bundle != null)
			bundle.putBoolean(KEY_MAKETOAST, MakeToast);
	}

	public static boolean getMakeNotification(Bundle bundle) {
		boolean result = false;

		if (bundle != null)
			result = bundle.getBoolean(KEY_MAKENOTIFICATION);

		return result;
	}

	public static void setMakeNotification(Bundle bundle,
			boolean MakeNotification) {
		if (bundle != null)
			bundle.putBoolean(KEY_MAKENOTIFICATION, MakeNotification);
	}

	/**
	 * Unlike the other string getters, a null bundle gives an empty string rather than null. A
	 * non-null bundle that lacks the key still gives null from getString, so getEntries adds an
	 * empty callback entry only for a null bundle.
	 */
	public static String getCallbackString(Bundle bundle) {
		String result = "";
		if (bundle != null)
			result = bundle.getString(KEY_CALLBACKSTRING);
		return result;
	}

	public static void setCallbackString(Bundle bundle, String callbackString) {
		// Unlike most string setters here, a null value is passed on to putString instead of being
		// skipped.
		if (bundle != null)
			bundle.putString(KEY_CALLBACKSTRING, callbackString);
	}
	
	/**
	 * A null path is stored as well, and getEntries later leaves it out.
	 */
	public static void setDestnationFilePath(Bundle bundle, String destnationFilePath) {
		if (bundle != null)
			bundle.putString(KEY_DESTNATION_FILE_PATH, destnationFilePath);
	}
	
	/**
	 * Returns null for a null bundle, for a missing key, and for a path that was stored as null.
	 */
	public static String getDestnationFilePath(Bundle bundle) {
		String result = null;
		if (bundle != null)
			result = bundle.getString(KEY_DESTNATION_FILE_PATH);
		return result;
	}
}
