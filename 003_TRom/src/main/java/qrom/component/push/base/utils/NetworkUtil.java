/*
 * Reads the active network from ConnectivityManager, using either the context passed in or the one
 * stored in AppContext. It maps that network to the push core's codes: 0/1/4 and 0/4/8/16/17 as
 * numbers, an APN type, the wifi SSID, and proxy details. Without a context or an active network,
 * the lookups return their empty value: 0, "none", "other" or null.
 */
package qrom.component.push.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network state as the push core names it: "Wlan" or the carrier APN type.
 */
public final class NetworkUtil {
	/**
	 * Each entry is tested in this order as a substring of the lowercased APN name, and the first
	 * hit wins. For example, "CMWAP" gives "cmwap".
	 */
	private static final String[] APN_TYPES = { "cmwap", "cmnet", "uniwap", "uninet", "ctwap", "ctnet",
			"3gwap", "3gnet" };

	private static NetworkInfo activeInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * Uses the context stored by AppContext.init. Before init, that context is null and every
	 * lookup here reports no network.
	 */
	private static NetworkInfo activeInfo() {
		return activeInfo(AppContext.getInstance().getContext());
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isAvailable() && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * "Wlan" on wifi; on mobile the APN type read from the APN name, "other" when unknown.
	 */
	public static String getApnType() {
		NetworkInfo info = activeInfo();
		if (info == null) {
			return "other";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "Wlan";
		}
		String apn = info.getExtraInfo();
		if (apn != null) {
			apn = apn.toLowerCase();
			for (String type : APN_TYPES) {
				if (apn.contains(type)) {
					return type;
				}
			}
		}
		return "other";
	}

	public static String getApnName() {
		NetworkInfo info = activeInfo();
		if (info == null) {
			return null;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wlan" : info.getExtraInfo();
	}

	public static String getNetType() {
		NetworkInfo info = activeInfo();
		if (info == null) {
			return "none";
		}
		// Unlike getNetType(Context), this does not check isConnected, so a network that is still
		// connecting is named too.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "Wlan" : getApnType();
	}

	public static String getNetTypeName() {
		return getNetType();
	}

	/**
	 * 4 on wifi, 1 on mobile, 0 without a network.
	 */
	public static int getNetType(Context context) {
		NetworkInfo info = activeInfo(context);
		// A network that is present but not connected counts as 0, the same as having none.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 1;
	}

	/**
	 * 0 none, 4 wifi, 8 2G, 16 3G, 17 4G.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 4;
		}
		// Subtypes not listed here, including unknown ones, fall through to 8.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 17;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return 16;
		default:
			return 8;
		}
	}

	public static String getNetworkKey(Context context) {
		// On wifi the key is the SSID; otherwise it is the APN type, such as "cmnet" or "other".
		return getNetType(context) == 4 ? getSsid(context) : getApnType();
	}

	public static String getSsid(Context context) {
		// Checking the net type first also returns null for a null context before that context is
		// used.
		if (getNetType(context) != 4) {
			return null;
		}
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
		if (wi == null || wi.getSSID() == null) {
			return null;
		}
		String ssid = wi.getSSID();
		// Removes quotes that wrap the SSID, so "office" with its quotes becomes office. The
		// length check stops a lone quote character from reaching substring(1, 0), which would
		// throw.
		if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	public static String getWifiSsid(Context context) {
		return getSsid(context);
	}

	public static boolean hasProxy() {
		// Only a mobile connection (type 1) with a non-empty system default proxy host counts as
		// proxied.
		return getNetType(AppContext.getInstance().getContext()) == 1 && !TextUtil.isEmpty(getProxyHost());
	}

	@SuppressWarnings("deprecation")
	public static String getProxyHost() {
		return Proxy.getDefaultHost();
	}

	@SuppressWarnings("deprecation")
	public static int getProxyPort() {
		return Proxy.getDefaultPort();
	}

	/**
	 * 1 for the carrier proxy of the ctwap APN, which the connection is handed; 2 for the others,
	 * reached with the real host in a header.
	 */
	public static int getProxyType() {
		return "ctwap".equals(getApnType()) ? 1 : 2;
	}
}
